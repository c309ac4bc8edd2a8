/*
 * Runs a sleep timer for playback. showDialog builds a fresh dialog whose RadioGroup restores the
 * last choice from the static index. Each text row checks its radio, shows a toast and closes the
 * dialog. Checking a radio triggers the group listener, which records index and calls clostTime to
 * schedule or cancel the stop. index and closeHandler are static, so the choice and the pending
 * stop outlive the dialog.
 */
package com.evnoren.www.sangzi.util.alert;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.MainFinish;

import org.greenrobot.eventbus.EventBus;

public class CloseDialog {
    public static AlertDialog alertDialog;
    /**
     * Holds the id of the checked radio, so the next dialog reopens on the last choice.
     */
    public static int index= R.id.radio1;
    public static int time=-1;
    private static Handler closeHandler;
    public static void showDialog(Context context){
        // A new dialog is built on every call and stored statically, because the row click
        // listeners cancel it through this field.
        alertDialog=new AlertDialog.Builder(context).setContentView(R.layout.alert_close_bytime)
                .fullWidth()
                .formBottom(false)
                .create();
        final RadioGroup radioGroup=(RadioGroup) alertDialog.findViewById(R.id.group);
        // The saved choice is restored before the listener is attached, so reopening the dialog
        // does not restart the countdown.
        radioGroup.check(index);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                  index=checkedId;
                 // A checked id not listed here, such as radio2, still updates index but leaves
                 // any pending stop untouched.
                 switch (checkedId){
                     case R.id.radio1:
                         clostTime(-1);
                         break;
                     case R.id.radio3:
                         clostTime(10);
                         break;
                     case R.id.radio4:
                         clostTime(20);
                         break;
                     case R.id.radio5:
                         clostTime(30);
                         break;
                     case R.id.radio6:
                         clostTime(60);
                         break;
                     case R.id.radio7:
                         clostTime(90);
                         break;
                 }
            }
        });
        TextView text1=(TextView)alertDialog.findViewById(R.id.text1);
        TextView text3=(TextView)alertDialog.findViewById(R.id.text3);
        TextView text4=(TextView)alertDialog.findViewById(R.id.text4);
        TextView text5=(TextView)alertDialog.findViewById(R.id.text5);
        TextView text6=(TextView)alertDialog.findViewById(R.id.text6);
        TextView text7=(TextView)alertDialog.findViewById(R.id.text7);
        TextView text8=(TextView)alertDialog.findViewById(R.id.text8);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RadioGroup.check returns early when the id is already checked, so tapping the
                // row for the current choice fires no listener and does not restart the timer.
                radioGroup.check(R.id.radio1);
                Toast.makeText(MyApp.getContext(),"持续播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.radio3);
                Toast.makeText(MyApp.getContext(),"10分钟后停止播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.radio4);
                Toast.makeText(MyApp.getContext(),"20分钟后停止播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        text5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.radio5);
                Toast.makeText(MyApp.getContext(),"30分钟后停止播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        text6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.radio6);
                Toast.makeText(MyApp.getContext(),"60分钟后停止播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        text7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.radio7);
                Toast.makeText(MyApp.getContext(),"90分钟后停止播放",Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        });
        // Closes without changing the selection or the timer.
        text8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    // Stops playback after the given minutes; -1 keeps playing. A new choice replaces any pending stop.
    // Once the stop runs, the dialog shows 持续播放 again, so the same time can be picked anew.
    private static void clostTime(final int minute){
        if(closeHandler!=null){
            // A null token removes every pending callback, so at most one stop is ever queued.
            closeHandler.removeCallbacksAndMessages(null);
        }
        // Choosing -1 therefore only cancels the pending stop.
        if(minute==-1){
            return;
        }
        // The new Handler is bound to the calling thread's looper, which is the listener's thread
        // here.
        closeHandler=new Handler();
        // The delay is minutes converted to milliseconds, e.g. 90 → 90·60·1000 = 5,400,000 ms.
        closeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index=R.id.radio1;
                // If the service binding is null, nothing is stopped, but index has already been
                // reset.
                if(MyApp.getmMusicAidl()!=null){
                    try {
                        MyApp.getmMusicAidl().stop();
                        // MainFinish is posted only after stop() returns without a
                        // RemoteException.
                        EventBus.getDefault().post(new MainFinish());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        },minute*60*1000);
    }
}
