/*
 * Looks up a MusicInfo by id in two kinds of lists, either as a yes/no test or as an index, with
 * -1 when nothing matches.
 */
package com.evnoren.www.sangzi.util;

import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicList;

import java.util.List;

public class Cnstans {
    public static boolean isContains(List<MusicInfo> musicInfos, MusicInfo musicInfo) {
        boolean iscontains = false;

        for (MusicInfo m : musicInfos) {
            if (m.getId().equals(musicInfo.getId())) {
                iscontains = true;
            }
        }

        return iscontains;
    }

    /**
     * The scan does not stop at a match, so the last equal id wins: ids [a, b, a] searched for a
     * give 2.
     */
    public static int isIndex(List<MusicInfo> musicInfos, MusicInfo musicInfo) {
        int index = -1;
        for (int i = 0; i < musicInfos.size(); i++) {
            if (musicInfos.get(i).getId().equals(musicInfo.getId())) {
                index = i;
            }
        }

        return index;
    }

    public static int isIndex(List<MusicList.ListBean> musicInfos, String s, MusicInfo musicInfo) {
        int index = -1;
        for (int i = 0; i < musicInfos.size(); i++) {
            // The list item's id is converted to a string first, so a numeric id matches a string
            // id with the same digits.
            if (musicInfo.getId().equals(String.valueOf(musicInfos.get(i).getId()))) {
                index = i;
            }
        }

        return index;

    }
}
