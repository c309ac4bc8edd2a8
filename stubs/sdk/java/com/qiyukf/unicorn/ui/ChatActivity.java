package com.qiyukf.unicorn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.e;
import com.qiyukf.unicorn.ui.b.c;

/**
 * Stand-in for the customer-service chat SDK's chat screen (no service to talk to): it shows the
 * title it was opened with and the evaluation message, drawn by the app's item view ui.b.c and
 * drawn again once evaluated.
 */
public class ChatActivity extends Activity {
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(TITLE));
        title.setTextSize(18);
        layout.addView(title);
        final c item = new c();
        layout.addView(item.a(this, layout));
        final e.Message[] message = new e.Message[1];
        message[0] = new e.Message(new com.qiyukf.unicorn.e.a.d.c(new Runnable() {
            @Override
            public void run() {
                item.a(message[0]);
            }
        }));
        item.a(message[0]);
        setContentView(layout);
    }
}
