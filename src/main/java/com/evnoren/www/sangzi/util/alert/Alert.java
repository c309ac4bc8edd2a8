/*
 * Builds a payment dialog for one music item and asks the server for that item's price. If the
 * price is 0, it calls the static canPlay listener instead of showing anything. Otherwise it wires
 * the buy and VIP buttons, fills in the price text and shows the dialog, all on the main thread.
 * The request starts before the dialog is created, so the callbacks read the static alertDialog
 * field and act on whichever dialog was created last.
 */
package com.evnoren.www.sangzi.util.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.VipGlideAdapter;
import com.evnoren.www.sangzi.bean.pay.PayMessage;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.PayAction;
import com.evnoren.www.sangzi.mode.comment.PayActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;

public class Alert {
    /**
     * Shared by payAlert and its async callbacks, which read it here rather than from a local
     * variable.
     */
    public static AlertDialog alertDialog;
    private static Handler handler =new Handler(Looper.getMainLooper());
    private static boolean showAble=false;
    public static AlertDialog payAlert(final Context context,final int musicId){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.formBottom(false);
        builder.setContentView(R.layout.dialog_pay);
        builder.fullWidth();
        PayAction.getPayMessage(String.valueOf(musicId),new HttpCallBack<PayMessage>(){
            @Override
            public void onSuccess(final PayMessage result) {
                // For a free item the dialog is never shown, and nothing happens if canPlay is
                // null.
                if(result.getPrice()==0){
                    if(canPlay!=null){
                        canPlay.canPlay();
                    }
                }else{
                    showAble=true;
                    // Posting to the main-looper handler keeps all view work on the UI thread,
                    // whichever thread delivers onSuccess.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            View buy=alertDialog.findViewById(R.id.buyNow);
                            buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The fetched PayMessage goes along with musicId, so the pay
                                    // screen does not need to request the price again.
                                    PayActivity.lunch(v.getContext(),musicId,result);
                                    alertDialog.cancel();
                                }
                            });
                            View know=alertDialog.findViewById(R.id.knowAbout);
                            know.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VipBuyAcitvity.lunch(v.getContext());
                                    alertDialog.cancel();
                                }
                            });
                            TextView money=(TextView)alertDialog.findViewById(R.id.money);
                            // A price of 12 gives "12元".
                            money.setText(result.getPrice()+"元");
                            TextView total=(TextView) alertDialog.findViewById(R.id.total);
                            total.setText("本书共"+result.getAllmusictime());
                        }
                    });
                    // showAble was set just above, so this branch always posts the show. It queues
                    // behind the wiring runnable on the same looper, so the views are filled
                    // before the dialog appears.
                    if(showAble){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.show();
                            }
                        });
                    }
                }

            }
            // On failure no dialog is shown and canPlay is not called.
            @Override
            public void onError(Exception e) {

            }
        });
        // The callbacks dereference alertDialog, so they rely on this assignment having run before
        // they execute.
        alertDialog=builder.create();

        // The grid adapter is set synchronously, before the price is known, for both free and paid
        // items.
        GridView gridView=(GridView)alertDialog.findViewById(R.id.grid);
        gridView.setAdapter(new VipGlideAdapter());
        return alertDialog;
    }
    public static CanPlay canPlay;
    public interface  CanPlay{
        void canPlay();
    }
}
