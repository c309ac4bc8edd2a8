/*
 * Event object carrying a state code and the track it concerns; state is a public field, while the
 * track is read through getMusicInfo.
 */
package com.evnoren.www.sangzi.bean.event;

import com.evnoren.www.sangzi.bean.music.MusicInfo;

/**
 * 下载状态的事件(1:下载完成)
 */
public class DownState {
    public int state;
    private MusicInfo musicInfo;

    public DownState(int state, MusicInfo musicInfo) {
        this.state = state;
        this.musicInfo = musicInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
}
