/*
 * Carries the sounds of one batch-download reply as a list of DataBean entries, each with an id, a
 * name and an album name. data stays null until a reply is parsed into it, so callers check it
 * before iterating.
 */
package com.evnoren.www.sangzi.bean.musiclist;

import java.util.List;

/**
 * 批量下载的声音列表(batchDownload 的整个返回)
 */
public class DownMusicList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String album_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }
    }
}
