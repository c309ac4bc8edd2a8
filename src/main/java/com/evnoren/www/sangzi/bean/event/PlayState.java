/*
 * Wraps one public mutable string, supplied through the only constructor.
 */
package com.evnoren.www.sangzi.bean.event;

public class PlayState {
    public String playState;

    public PlayState(String playState) {
        this.playState = playState;
    }
}
