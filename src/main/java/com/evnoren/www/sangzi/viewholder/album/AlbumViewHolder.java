/*
 * Renders the album header: name, cover image, three info lines and a subscribe button.
 * setAblumInfo fills these from AlbumInfo and styles the button from the album's subscribe flag. A
 * tap on the button calls AlbumAction to subscribe or unsubscribe based on that flag. When the
 * reply's code is "1", the flag is flipped and the button is restyled on the handler's thread. The
 * reply's message is toasted whenever it is non-empty. The download button passes the stored album
 * to DownMoreActivity.
 */
package com.evnoren.www.sangzi.viewholder.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.DownMoreActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.specialPhoto)
    private ImageView mSpecialPhoto;
    @ViewById(R.id.specialName)
    private TextView mSpecialName;
    @ViewById(R.id.sub)
    private TextView mSub;
    @ViewById(R.id.text)
    private TextView mText;
    @ViewById(R.id.text2)
    private TextView mText2;
    @ViewById(R.id.text3)
    private TextView mText3;
    private AlbumInfo albumInfo;
    private Drawable redD;
    private Drawable grayD;
    private Handler handler=new Handler();
    public AlbumViewHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
        // The red icon is used in the unsubscribed style and the gray icon in the subscribed
        // style.
        redD = itemView.getResources().getDrawable(R.drawable.smail_collect);
        grayD = itemView.getResources().getDrawable(R.drawable.collect_gray);
        // setCompoundDrawables draws with these bounds, so they must be set here. A drawable 40 px
        // wide gets bounds from 50 to 90, shifting the icon 50 px right.
        redD.setBounds(50,0,redD.getMinimumWidth()+50,redD.getMinimumHeight());
        grayD.setBounds(50,0,grayD.getMinimumWidth()+50,grayD.getMinimumHeight());
    }

    /**
     * Returns before storing anything when the album or its album_inf is null, so the previously
     * stored album stays and the click handlers keep acting on it.
     */
    public void setAblumInfo(AlbumInfo ablumInfo){
        if(ablumInfo==null){
            return;
        }
        if(ablumInfo.getAlbum_inf()==null){
            return;
        }
        albumInfo=ablumInfo;
            // 0 gives the red unsubscribed style and 1 the gray subscribed style. Any other value
            // leaves the button as it was.
            switch (ablumInfo.getAlbum_subscribe()){
                case 0:
                    mSub.setTextColor(itemView.getResources().getColor(R.color.red));
                    mSub.setText("        订阅专辑");
                    mSub.setCompoundDrawables(redD,null,null,null);
                    mSub.setBackgroundResource(R.drawable.login_no_press);
                    break;
                case 1:
                    mSub.setTextColor(itemView.getResources().getColor(R.color.w_dark));
                    mSub.setText("          已订阅");
                    mSub.setCompoundDrawables(grayD,null,null,null);
                    mSub.setBackgroundResource(R.drawable.collect_btn_gray);
                    break;
            }
        String name=ablumInfo.getAlbum_inf().getName();
        String imgUrl=ablumInfo.getAlbum_inf().getImg();
        String one = ablumInfo.getAlbum_inf().getInf1();
        String two = ablumInfo.getAlbum_inf().getInf2();
        String thr = ablumInfo.getAlbum_inf().getInf3();
        // Empty or null fields leave whatever the view already shows.
        if(!TextUtils.isEmpty(name)){
            mSpecialName.setText(name);
        }
        if(!TextUtils.isEmpty(imgUrl)){
            // The URL is passed through TurnImageUrl before the image is loaded.
            imgUrl= TurnImageUrl.turn(imgUrl);
            ImageUtils.setUrl(mSpecialPhoto,imgUrl);
        }
        if(!TextUtils.isEmpty(one)){
            mText.setText(one);
        }
        if(!TextUtils.isEmpty(two)){
            mText2.setText(two);
        }
        if(!TextUtils.isEmpty(thr)){
            mText3.setText(thr);
        }


    }

    @OnClick(R.id.sub)
    private void subClick(TextView t){
        if(albumInfo==null){
            return;
        }

        // 0 sends a subscribe request. Every other value, not only 1, sends an unsubscribe.
        switch (albumInfo.getAlbum_subscribe()){
            case 0:
                AlbumAction.collectAlbum(String.valueOf(albumInfo.getAlbum_inf().getId()), new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        String message=null;
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            // Read before the code check, so a reply whose "code" is missing still
                            // toasts its message even though getString throws.
                            message = jsonObject.optString("message");
                            // Compared as text. A numeric 1 also matches, because getString
                            // returns it as "1".
                            if(jsonObject.getString("code").equals("1")){
                                // Set on the callback thread before the UI post, so a tap right
                                // after reads the new flag and sends the opposite request.
                                albumInfo.setAlbum_subscribe(1);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSub.setTextColor(itemView.getResources().getColor(R.color.w_dark));
                                        mSub.setText("          已订阅");
                                        mSub.setCompoundDrawables(grayD,null,null,null);
                                        mSub.setBackgroundResource(R.drawable.collect_btn_gray);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // message stays null if the reply fails to parse and is empty if it has no
                        // "message"; the toast is shown only when it is non-empty.
                        if (!TextUtils.isEmpty(message)){
                            EasyToast.toast(message);
                        }

                    }
                });
                break;
            default:
                AlbumAction.unCollectAlbum(String.valueOf(albumInfo.getAlbum_inf().getId()), new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        String message=null;
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            message = jsonObject.optString("message");
                            if(jsonObject.getString("code").equals("1")){
                                // Mirrors the subscribe branch: the flag returns to 0, and the
                                // button goes back to the red style once the post runs.
                                albumInfo.setAlbum_subscribe(0);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSub.setTextColor(itemView.getResources().getColor(R.color.red));
                                        mSub.setText("        订阅专辑");
                                        mSub.setCompoundDrawables(redD,null,null,null);
                                        mSub.setBackgroundResource(R.drawable.login_no_press);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(message)){
                            EasyToast.toast(message);
                        }
                    }
                });
                break;

        }
    }

    public void setCheck() {

    }

    @OnClick(R.id.download)
    private void downloadClick(TextView textView){
        if(albumInfo==null){
            return;
        }
        // Passes the album stored by setAblumInfo. Clicks before a valid album is set do nothing.
        DownMoreActivity.lunch(textView.getContext(),albumInfo);
    }
}
