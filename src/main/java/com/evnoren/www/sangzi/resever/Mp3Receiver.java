/*
 * Turns the "play", "next" and "last" broadcast actions into calls on the app-wide MusicAidl
 * interface. "play" works as a toggle: it pauses when the system reports active music and calls
 * repause otherwise. A RemoteException from any call is printed, and the broadcast then ends.
 */
package com.evnoren.www.sangzi.resever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.RemoteException;

import com.evnoren.www.sangzi.MusicAidl;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.util.L;

public class Mp3Receiver  extends BroadcastReceiver{

    public final  static String TAG = "Mp3Receiver";
    private AudioManager audioManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // The interface is looked up from MyApp on every broadcast; when it is null, every action
        // is ignored.
        MusicAidl aidl= MyApp.getmMusicAidl();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (aidl == null) return;
        if ("play".equals(action)) {
            L.i(TAG, "switch");
                try {
                    if (audioManager == null) return;
                    // The toggle relies on AudioManager's music-active state, not on the player's
                    // own state.
                    if (audioManager.isMusicActive()) aidl.pause();
                    else aidl.repause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        } else if ("next".equals(action)) {
            L.i(TAG, "next");
            try {
                aidl.playNext();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if ("last".equals(action)) {
                L.i(TAG, "last");
            try {
                aidl.playLast();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
