package com.qiyukf.unicorn.api;

/**
 * Stand-in for the customer-service chat SDK's look settings; 0 keeps the layout's own.
 */
public class UICustomization {
    public float tipsTextSize;
    public int tipsTextColor;
}
