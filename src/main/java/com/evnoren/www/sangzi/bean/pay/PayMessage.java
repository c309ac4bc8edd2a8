/*
 * Exposes only getters, so its values come solely from the parsed reply. price is a double, so it
 * can hold fractional amounts, while allmusictime arrives as text rather than a number.
 */
package com.evnoren.www.sangzi.bean.pay;

/**
 * 付费提示的数据（getpayinf 的 data）：专辑 id、价格（已购或免费为 0）、名称、封面、总集数
 */
public class PayMessage {
    private int id;
    private double price;
    private String name;
    private String img;
    private String allmusictime;

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAllmusictime() {
        return allmusictime;
    }
}
