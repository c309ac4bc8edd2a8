/*
 * Holds one page of the limited-free list under the key hotlist; each entry is an album with an
 * id, name, cover, one info line, play count and track count.
 */
package com.evnoren.www.sangzi.bean.album;

import java.util.List;

/**
 * One page of the limited-free list.
 */
public class HostInfo {
    /**
     * Null, not empty, if the reply has no hotlist key, since Gson leaves missing fields unset.
     */
    private List<HotlistBean> hotlist;

    public List<HotlistBean> getHotlist() {
        return hotlist;
    }

    public static class HotlistBean {
        private int id;
        private String name;
        private String img;
        private String inf1;
        private int clicks;
        private int count;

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

        public int getClicks() {
            return clicks;
        }

        public int getCount() {
            return count;
        }
    }
}
