/*
 * Models one page of the topic list as Gson fills it: a pinned entry and the page's topics, each
 * with its author. TopBeanX declares no fields, so whatever the top key holds is dropped during
 * parsing and only whether it was present or null is kept.
 */
package com.evnoren.www.sangzi.bean.comment;

import java.util.List;

/**
 * 话题列表的一页: the pinned entry (top) and the topics of the page.
 */
public class TopicAll {

    private TopBeanX top;
    private List<ListBean> list;

    public TopBeanX getTop() {
        return top;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class TopBeanX {
    }

    public static class ListBean {
        private int id;
        private String title;
        private String reply_time;
        private int clicks;
        private UserinfBean userinf;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReply_time() {
            return reply_time;
        }

        public int getClicks() {
            return clicks;
        }

        /**
         * The only setter in this reply, which lets code change a topic's clicks after parsing.
         */
        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public UserinfBean getUserinf() {
            return userinf;
        }

        /**
         * A separate author type from those of the other comment classes, although the fields
         * match.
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
