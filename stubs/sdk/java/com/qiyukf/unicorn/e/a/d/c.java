package com.qiyukf.unicorn.e.a.d;

import android.content.Context;

/**
 * Stand-in for the customer-service chat SDK's evaluation attachment: b() tells whether the
 * service was evaluated, a(Context) the tip shown then, a(String) records the evaluation and tells
 * the chat.
 */
public class c {
    private String result;
    private final Runnable onChange;

    public c(Runnable onChange) {
        this.onChange = onChange;
    }

    public boolean b() {
        return result != null;
    }

    public CharSequence a(Context context) {
        return "您对本次服务的评价：" + result + "，感谢您的反馈";
    }

    public void a(String result) {
        this.result = result;
        onChange.run();
    }
}
