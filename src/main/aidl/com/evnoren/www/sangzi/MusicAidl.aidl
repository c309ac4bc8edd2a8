package com.evnoren.www.sangzi;

import com.evnoren.www.sangzi.MusicInfo;

interface MusicAidl {
    void play(String info);
    void playIndex(int index);
    void setToken(String token);
    void seekTo(int ms);
    void canUse4G(boolean canUse4G);
    void addMusicList(in List<MusicInfo> musicList);
    void pause();
    void playNext();
    void playLast();
    void listChange(int changeCode);
    void repause();
    void stop();
}
