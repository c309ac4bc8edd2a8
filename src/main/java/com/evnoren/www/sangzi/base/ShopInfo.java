/*
 * A single-field data holder read through getName; it has no setter.
 */
package com.evnoren.www.sangzi.base;

/**
 * 商城地址 (shopurl): name holds the shop's url.
 */
public class ShopInfo {

    private String name;

    public String getName() {
        return name;
    }
}
