/*
 * Mirrors the reply's nesting, data and then boughtalbum, so callers read
 * getData().getBoughtalbum(); each entry carries only an id, a name and a cover.
 */
package com.evnoren.www.sangzi.bean.album;

import java.util.List;

/**
 * 已购专辑 (memberbought): data.boughtalbum lists the albums bought.
 */
public class BuyAlbumInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing from the reply, since Gson leaves absent fields unset.
         */
        private List<BoughtalbumBean> boughtalbum;

        public List<BoughtalbumBean> getBoughtalbum() {
            return boughtalbum;
        }

        public static class BoughtalbumBean {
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
}
