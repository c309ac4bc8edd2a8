/*
 * Starts paid orders through Alipay or WeChat and fetches price data from the backend, all as
 * static calls that share MyApp's Context and the token read from SPHelp. For Alipay, the server
 * returns an order string, a new thread hands it to PayTask, and the result string comes back
 * through mHandler. mHandler shows the memo and, on the success status, posts PaySuccess and may
 * open PaySuccessActivity. For WeChat, the server's JSON is copied into a PayReq and handed to
 * MyApp's IWXAPI. The last two methods only forward POST requests to the caller's callbacks.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.PaySuccessActivity;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.WXBuyInfo;
import com.evnoren.www.sangzi.bean.event.PaySuccess;
import com.evnoren.www.sangzi.bean.pay.PayMessage;
import com.evnoren.www.sangzi.bean.pay.PayPkMessage;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayAction {
    /**
     * Set by payZhifubao so that mHandler, which is static and has no other route to a screen, can
     * launch PaySuccessActivity from the screen that started the latest Alipay payment.
     */
    private static Activity activity;
    /**
     * Shared between onSuccess and the pay thread's Runnable and kept across calls, so a response
     * whose orderString cannot be read leaves the previous value in place.
     */
    private static String orderInfo = null;

    public static void payZhifubao(final Activity activity,String type, String price, String albumid, String anchorid) {
        // Assigned before the request is sent, because the handler reads this field only after the
        // Alipay flow has finished.
        PayAction.activity = activity;
        HttpUtils.with(MyApp.getContext().getApplicationContext())
                .url("http://203.0.113.10/public/index.php/alipay")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("type", type)
                .addParam("albumid", albumid)
                .addParam("price", price)
                .addParam("anchorid", anchorid)
                .execute(new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String newresult) {
                        try {
                            // The response must be a JSON object whose orderString field is passed
                            // unchanged to PayTask.pay.
                            orderInfo = new JSONObject(newresult).getString("orderString");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread, and its result reaches the handler as a message with what set to
                        // 1, the only case handleMessage acts on.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                String result = alipay.pay(orderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                });
    }

    /**
     * The response JSON is mapped by Gson onto WXBuyInfo, and its fields are copied into a PayReq
     * before MyApp.getmApi() sends it; nothing here waits for the WeChat outcome.
     */
    public static void payWeiXin(Activity activity,String type, String price, String albumid, String anchorid) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/wxpay")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("type", type)
                .addParam("albumid", albumid)
                .addParam("price", price)
                .addParam("anchorid", anchorid)
                .execute(new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("PayActivity", result);
                        // An empty body or a null parse result sends no request to WeChat.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            WXBuyInfo buyInfo = gson.fromJson(result, WXBuyInfo.class);
                            if (buyInfo != null) {
                                PayReq payReq = new PayReq();
                                payReq.appId = buyInfo.getAppid();
                                payReq.partnerId = buyInfo.getPartnerid();
                                payReq.prepayId = buyInfo.getPrepayid();
                                payReq.packageValue = buyInfo.getPackageX();
                                payReq.nonceStr = buyInfo.getNoncestr();
                                // Whatever getTimestamp returns is turned into its String form,
                                // which PayReq.timeStamp holds.
                                payReq.timeStamp = String.valueOf(buyInfo.getTimestamp());//时间戳
                                payReq.sign = buyInfo.getSign();    //签名
                                MyApp.getmApi().sendReq(payReq);
                            }
                        }
                    }

                });
    }

    /**
     * Built without a Looper, so it handles messages on the Looper of the thread that first loaded
     * PayAction; the toast and the activity launch below run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Log.e("PayAction", "msg.obj:" + msg.obj);
                    // The Alipay result is a semicolon-separated list of key=value pairs, and each
                    // value is unwrapped by dropping its first and last character, so
                    // resultStatus={9000} yields 9000 and memo={text} yields text.
                    String[] strings = ((String) msg.obj).split(";");
                    for (String s : strings) {
                        String[] smal = s.split("=");
                        if (smal[0].equals("memo")) {
                            String memo = smal[1].substring(1, smal[1].length() - 1);
                            if (!TextUtils.isEmpty(memo)) {
                                EasyToast.toast(memo);
                            }
                        }
                        if (smal[0].equals("resultStatus")) {
                            // Only status 9000 counts as success, and PaySuccess is posted every
                            // time it appears, which finishes PayActivity through its subscriber.
                            if (smal[1].substring(1, smal[1].length() - 1).equals("9000")) {
                                EventBus.getDefault().post(new PaySuccess());
                                // PayActivity sets fromPay from its setContentView until its
                                // onDestroy; while it is set, a second PaySuccess is posted and
                                // PaySuccessActivity is launched from the activity saved by
                                // payZhifubao.
                                if (PayActivity.fromPay) {

                                    EventBus.getDefault().post(new PaySuccess());
                                    PaySuccessActivity.lunch(activity);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Posts the token and musicid, and leaves parsing into PayMessage to the supplied
     * HttpCallBack.
     */
    public static void getPayMessage(String musicId, HttpCallBack<PayMessage> callBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/getpayinf")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("musicid", musicId)
                .execute(callBack);
    }

    /**
     * Same pattern for a PK price: the token, anchorid and userid are posted, and the HttpCallBack
     * receives a PayPkMessage.
     */
    public static void getPKMoney(String anthorid,String userid, HttpCallBack<PayPkMessage> callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/pkprice/")
                .post()
                .addParam("token",SPHelp.getInstance().getString("token"))
                .addParam("anchorid", anthorid)
                .addParam("userid",userid)
                .execute(callback);
    }
}
