/*
 * Holds one page of an album's track list as Gson parses it, with the total count and the page
 * labels, so a screen can offer every page while showing only one.
 */
package com.evnoren.www.sangzi.bean.album;

import java.util.List;

/**
 * 专辑选集：choiceParts 的 data。count 总集数，page 每页的名称（如 "1~50"），musiclist 当前页的声音。
 */
public class AlbumMusicListInfo {

    private int count;
    private List<String> page;
    private List<MusiclistBean> musiclist;

    public int getCount() {
        return count;
    }

    public List<String> getPage() {
        return page;
    }

    public List<MusiclistBean> getMusiclist() {
        return musiclist;
    }

    /**
     * vip：0 免费，1 会员免费、非会员付费，2 付费，3 会员付费、非会员先开会员，4 仅限会员收听。
     * duration 为秒数，cost 为价格。
     */
    public static class MusiclistBean {
        private int id;
        private String name;
        private String img;
        private int click;
        private int comment;
        /**
         * duration and cost arrive as text, so callers parse them; for example, a duration of
         * "125" is 2 minutes 5 seconds.
         */
        private String duration;
        private String cost;
        private String time;
        /**
         * This only carries the code; nothing here checks that it lies in 0 to 4.
         */
        private int vip;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getClick() {
            return click;
        }

        public int getComment() {
            return comment;
        }

        public String getDuration() {
            return duration;
        }

        public String getCost() {
            return cost;
        }

        public String getTime() {
            return time;
        }

        public int getVip() {
            return vip;
        }
    }
}
