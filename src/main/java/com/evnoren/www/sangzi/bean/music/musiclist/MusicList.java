/*
 * Models a playlist reply as Gson fills it: the album name and its tracks, in a slimmer shape than
 * MusicInfo. setList lets code replace the whole track list after parsing.
 */
package com.evnoren.www.sangzi.bean.music.musiclist;

import java.util.List;

/**
 * 播放列表：所属专辑和其中的声音（index/judge/musiclist 的 data）。
 */
public class MusicList {

    private AlbumnameBean albumname;
    private List<ListBean> list;

    public AlbumnameBean getAlbumname() {
        return albumname;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class AlbumnameBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        /**
         * The id is a string, as in MusicInfo, so entries can be compared with equals.
         */
        private String id;
        private String name;
        private String img;
        private int click;
        private String duration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * click has a setter but no getter here, so nothing in this class reads it back.
         */
        public void setClick(int click) {
            this.click = click;
        }

        public String getDuration() {
            return duration;
        }
    }
}
