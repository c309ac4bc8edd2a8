/*
 * Holds a single int, pkprice, which stays zero until set.
 */
package com.evnoren.www.sangzi.bean.pay;

public class PayPkMessage {

    private int pkprice;

    public int getPkprice() {
        return pkprice;
    }

    public void setPkprice(int pkprice) {
        this.pkprice = pkprice;
    }
}
