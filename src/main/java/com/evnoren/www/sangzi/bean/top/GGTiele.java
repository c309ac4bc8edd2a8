/*
 * Read-only list of notices. Each DataBean pairs a title with an image string, and data is null
 * until a reply has been parsed into it.
 */
package com.evnoren.www.sangzi.bean.top;

import java.util.List;

/**
 * 公告 (show/index/gg.html): title and picture of the notices.
 */
public class GGTiele {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
