/*
 * Read-only wrapper over a search reply. Each DataBean gives the album id, cover image and name
 * plus inf1, a further line of text, and getData should be null-checked before it is iterated.
 */
package com.evnoren.www.sangzi.bean.seach;

import java.util.List;

/**
 * The albums a search found (data is null when none).
 */
public class SeachBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String img;
        private String name;
        private String inf1;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getInf1() {
            return inf1;
        }
    }
}
