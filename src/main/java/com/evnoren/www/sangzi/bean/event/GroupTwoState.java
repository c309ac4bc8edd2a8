/*
 * Same shape as GroupState but a separate type, so a receiver can tell the two sources apart by
 * type.
 */
package com.evnoren.www.sangzi.bean.event;

/**
 * 专辑页顶部悬浮标签的切换（0 简介，1 节目），由 AlbumActivity 发出。
 */
public class GroupTwoState {
    private int state;

    public GroupTwoState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
