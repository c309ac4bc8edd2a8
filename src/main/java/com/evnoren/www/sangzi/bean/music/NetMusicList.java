/*
 * Carries two MusicInfo lists, ordinary and vip, through plain getters and setters.
 */
package com.evnoren.www.sangzi.bean.music;

import java.util.List;

public class NetMusicList {

    /**
     * Both lists stay null until set; setters keep the caller's list, not a copy.
     */
    private List<MusicInfo> ordinary;
    private List<MusicInfo> vip;

    public List<MusicInfo> getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(List<MusicInfo> ordinary) {
        this.ordinary = ordinary;
    }

    public List<MusicInfo> getVip() {
        return vip;
    }

    public void setVip(List<MusicInfo> vip) {
        this.vip = vip;
    }
}
