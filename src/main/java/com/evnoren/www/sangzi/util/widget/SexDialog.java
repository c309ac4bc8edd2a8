/*
 * Shows a bottom dialog with a two-item picker for choosing sex and sends the choice to the server
 * when confirmed. The constructor builds the dialog, fills the picker and keeps the TextView to
 * update. The picker listener records the current label in selText. On confirm, onClick maps the
 * label to a code, sends it through MessageAction.changeMessage, and closes the dialog at once.
 * When the reply later reports success, the handler rewrites the TextView.
 */
package com.evnoren.www.sangzi.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.util.EasyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SexDialog implements View.OnClickListener {
    private Dialog sexDialog;
    private PickerView sexPv;
    private TextView tv;
    private String selText=null;
    private Handler handler=new Handler();
    private String sex=null;
    public SexDialog(Context context,TextView tv){
        sexDialog = new Dialog(context,R.style.My_time_dialog);
        sexDialog.setContentView(R.layout.dialot_chose_sex);
        // Back or an outside tap closes the dialog without sending anything.
        sexDialog.setCancelable(true);


        sexDialog.findViewById(R.id.cancle).setOnClickListener(this);
        sexDialog.findViewById(R.id.sure).setOnClickListener(this);
        Window window = sexDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the window to the full screen width; together with the bottom gravity this makes
        // the dialog a bottom sheet.
        lp.width = ScreenUtil.getInstance(context).getScreenWidth();
        window.setAttributes(lp);
        sexPv= (PickerView) sexDialog.findViewById(R.id.sexSize);

        List<String > sexList=new ArrayList<>();
        sexList.add("男");
        sexList.add("女");

        sexPv.setData(sexList);
        // The picker starts on "男", but selText stays null until the listener fires, so confirming
        // without scrolling falls into the else branch below and still sends "1".
        sexPv.setSelected(0);
        sexPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int mCurrentSelected) {
                // Keeps the label last reported by the picker; onClick reads only this value.
                selText = text;
            }
        });
        this.tv=tv;
    }
    public void show(){
        sexDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                // Only "女" maps to "2". Any other value, including a null selText, maps to "1".
                if("女".equals(selText)){
                    sex="2";
                }else{
                    sex="1";
                }
                // The request runs in the background. The dialog is cancelled right after this
                // call, so the reply is handled after the dialog has closed.
                MessageAction.changeMessage("4", "sex", sex, new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            // The TextView changes only when the reply's code is 1. It shows the
                            // label matching the sex value that was sent.
                            if(code==1){
                                // Posts to the handler made in the constructor, so the view update
                                // runs on the thread that built the dialog.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(sex.equals("1")){
                                            tv.setText("男");
                                        }else {
                                            tv.setText("女");
                                        }

                                    }
                                });
                            }
                            // The server message is shown whether the update succeeded or failed,
                            // but not when the JSON fails to parse.
                            EasyToast.toast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                sexDialog.cancel();
                break;

            case R.id.cancle:
                sexDialog.cancel();
                break;
        }
    }
}
