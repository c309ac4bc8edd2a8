/*
 * Models the album page reply as one object tree that Gson fills: the album's details, the
 * subscribe flag, related albums, the two comment lists and the album's tracks. Only
 * album_subscribe has a setter, so it is the one value a screen can change after parsing.
 */
package com.evnoren.www.sangzi.bean.album;

import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专辑详情：index/musiclist/album_about 的 data。
 * album_inf 专辑信息，album_subscribe 是否订阅（0 未订阅，1 已订阅），album_list 相关专辑，
 * album_comment 精彩评论和最新评论，music_inf 专辑的声音。
 */
public class AlbumInfo {

    private AlbumInfBean album_inf;
    /**
     * Holds 0 or 1 as set by the server or by setAlbum_subscribe; nothing here checks the range.
     */
    private int album_subscribe;
    private List<AlbumListBean> album_list;
    private AlbumCommentBean album_comment;
    /**
     * Each entry reuses MusicInfo, so any of its fields that the reply lacks, such as path or
     * progress, stay null.
     */
    private List<MusicInfo> music_inf;

    public AlbumInfBean getAlbum_inf() {
        return album_inf;
    }

    public int getAlbum_subscribe() {
        return album_subscribe;
    }

    public void setAlbum_subscribe(int album_subscribe) {
        this.album_subscribe = album_subscribe;
    }

    public List<AlbumListBean> getAlbum_list() {
        return album_list;
    }

    public AlbumCommentBean getAlbum_comment() {
        return album_comment;
    }

    public List<MusicInfo> getMusic_inf() {
        return music_inf;
    }

    /**
     * The album's own details; inf1 to inf3 are passed through exactly as the server sends them.
     */
    public static class AlbumInfBean {
        private int id;
        private String name;
        private String img;
        private String inf1;
        private String inf2;
        private String inf3;
        private String brief;
        /**
         * time stays text, so any formatting happens where it is shown.
         */
        private String time;
        private int clicks;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getInf1() {
            return inf1;
        }

        public String getInf2() {
            return inf2;
        }

        public String getInf3() {
            return inf3;
        }

        public String getBrief() {
            return brief;
        }

        public String getTime() {
            return time;
        }

        public int getClicks() {
            return clicks;
        }
    }

    /**
     * A related album with enough for one cell: the id to open it, cover, name, anchor name and
     * play count.
     */
    public static class AlbumListBean {
        private int id;
        private String name;
        private String img;
        private String anchor_name;
        private int clicks;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAnchor_name() {
            return anchor_name;
        }

        public int getClicks() {
            return clicks;
        }
    }

    public static class AlbumCommentBean {
        private List<HotBean> hot;
        /**
         * new is a Java keyword, so Gson maps that key onto newX.
         */
        @SerializedName("new")
        private List<NewBean> newX;

        public List<HotBean> getHot() {
            return hot;
        }

        public List<NewBean> getNewX() {
            return newX;
        }

        /**
         * HotBean and NewBean add nothing; they inherit every field from CommentBean, and Gson
         * fills superclass fields too.
         */
        public static class HotBean extends CommentBean {
        }

        public static class NewBean extends CommentBean {
        }

        /** 一条评论：评论人头像、名字，内容和时间 */
        public static class CommentBean {
            /**
             * These fields are private, so the subclasses reach them only through the getters.
             */
            private int id;
            private String img;
            private String name;
            private String text;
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

            public String getText() {
                return text;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
