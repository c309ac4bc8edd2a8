package com.qiyukf.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the customer-service chat SDK's message item base class. The host part: a(Context,
 * ViewGroup) inflates d() into b_3 and calls e() once; a(Message) binds a message and calls f().
 */
public abstract class e {
    protected Context a_3;
    protected View b_3;
    protected TextView e_3;
    protected Message f_2;

    /** A chat message as the item sees it. */
    public static class Message {
        private final Object attachment;

        public Message(Object attachment) {
            this.attachment = attachment;
        }

        public Object getAttachment() {
            return attachment;
        }
    }

    public View a(Context context, ViewGroup parent) {
        a_3 = context;
        b_3 = LayoutInflater.from(context).inflate(d(), parent, false);
        e();
        return b_3;
    }

    public void a(Message message) {
        f_2 = message;
        f();
    }

    protected abstract int d();

    protected abstract void e();

    protected abstract void f();
}
