/*
 * Models a track's comment reply as Gson fills it: the album the track belongs to, the top
 * comments and the main list. TopBean and ListBean have the same fields but are separate types, so
 * a change to one must be copied to the other; both carry a UserinfBean for the commenter.
 */
package com.evnoren.www.sangzi.bean.comment;

import java.util.List;

/**
 * 音频评论: 点赞最多的两条(top)、评论列表(list)和所属专辑(albuminf)
 */
public class MusicComment {

    private AlbuminfBean albuminf;
    private List<TopBean> top;
    private List<ListBean> list;

    public AlbuminfBean getAlbuminf() {
        return albuminf;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Carries only the album's cover, name and inf1, not its id.
     */
    public static class AlbuminfBean {
        private String img;
        private String name;
        private String inf1;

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

    public static class TopBean {
        /**
         * Comment ids are strings here, while TopicComment uses int ids.
         */
        private String id;
        private String text;
        private String time;
        private int click;
        private UserinfBean userinf;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public int getClick() {
            return click;
        }

        public UserinfBean getUserinf() {
            return userinf;
        }
    }

    /**
     * Same fields as TopBean, kept as its own type for the list key.
     */
    public static class ListBean {
        private String id;
        private String text;
        private String time;
        private int click;
        private UserinfBean userinf;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public int getClick() {
            return click;
        }

        public UserinfBean getUserinf() {
            return userinf;
        }
    }

    public static class UserinfBean {
        private String name;
        private String img;
        /**
         * An int flag exactly as the server sends it; nothing here defines its values.
         */
        private int vip;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getVip() {
            return vip;
        }
    }
}
