/*
 * Immutable event holding a single tab index, read through getState.
 */
package com.evnoren.www.sangzi.bean.event;

/**
 * 专辑页内的标签切换（0 简介，1 节目），由 AlbumSecHolder 发出。
 */
public class GroupState {
    private int state;

    public GroupState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
