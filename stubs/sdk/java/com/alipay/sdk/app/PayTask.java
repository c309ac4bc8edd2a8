package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. The served SDK cannot pay on this host: there is no Alipay
 * app, its pay() answers from the clock (5000 "duplicate request" while the clock stands still) or
 * tries Alipay's servers for a quarter minute (4000). This one takes no network: every order comes
 * back unpaid (6001) unless a test's own call has set {@link #answer}.
 */
public class PayTask {
    /** What a test answers for an order string (it may mark the order paid on the stand-in server first). */
    public interface Answer {
        String pay(String orderInfo);
    }

    /** Set only by a test; null answers unpaid. */
    public static Answer answer;

    /**
     * The activity is not kept here, while the SDK's PayTask uses it to open Alipay's pay pages.
     */
    public PayTask(Activity activity) {
    }

    /** The result in the SDK's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is not read here; in the SDK it shows a loading view while pay()
        // blocks.
        Answer a = answer;
        if (a != null) {
            return a.pay(orderInfo);
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
