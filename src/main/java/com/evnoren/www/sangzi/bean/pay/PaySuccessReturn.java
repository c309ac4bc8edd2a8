/*
 * Holds the VIP price as text, which VipBuyAcitvity shows and passes unchanged to the payment
 * calls. It also holds a list of suggested albums, each given as an id, a name and a cover image.
 */
package com.evnoren.www.sangzi.bean.pay;

import java.util.List;

/**
 * getvipprice 的 data：终身 VIP 的价格和推荐的几本专辑
 */
public class PaySuccessReturn {
    private String price;
    private List<SomealbumBean> somealbum;

    public String getPrice() {
        return price;
    }

    public List<SomealbumBean> getSomealbum() {
        return somealbum;
    }

    public static class SomealbumBean {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
