/*
 * Holds a topic's comments as Gson parses them; each has an int id, text, a time string, a click
 * count and an author.
 */
package com.evnoren.www.sangzi.bean.comment;

import java.util.List;

/**
 * 话题的评论列表 (topiccommentlist).
 */
public class TopicComment {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * This id is an int, unlike MusicComment's string comment ids, so code shared between the
         * two can't assume one id type.
         */
        private int id;
        private String text;
        private String time;
        private int click;
        private UserinfBean userinf;

        public int getId() {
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

        /**
         * Nested inside ListBean, so it is a different type from the author classes of the other
         * comment replies.
         */
        public static class UserinfBean {
            private String name;
            private String img;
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
}
