package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.UICustomization;

/**
 * Stand-in for the customer-service chat SDK's settings holder: d() gives the one instance, whose
 * uiCustomization stays null (the SDK's default look) unless set.
 */
public class c_2 {
    private static final c_2 instance = new c_2();

    public UICustomization uiCustomization;

    public static c_2 d() {
        return instance;
    }
}
