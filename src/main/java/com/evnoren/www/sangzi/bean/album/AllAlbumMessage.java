/*
 * Wraps the list of album summaries found under the reply's data key.
 */
package com.evnoren.www.sangzi.bean.album;

import java.util.List;

/**
 * The albums of a special.
 */
public class AllAlbumMessage {
    private List<AlbumSmailInfo> data;

    public List<AlbumSmailInfo> getData() {
        return data;
    }
}
