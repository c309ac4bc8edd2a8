/*
 * Unlike most reply types here it keeps the envelope, so callers can check code and message before
 * reading data.
 */
package com.evnoren.www.sangzi.bean.collect;

import java.util.List;

/**
 * 订阅的专辑列表 (collection): the whole reply, code and message with the albums in data.
 */
public class CollectList {

    /**
     * The reply status as the server sends it; this class does not interpret it.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One subscribed album: an id, cover, name, anchor and a time string kept as sent.
     */
    public static class DataBean {
        private int id;
        private String img;
        private String name;
        private String anchor;
        private String time;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getAnchor() {
            return anchor;
        }

        public String getTime() {
            return time;
        }
    }
}
