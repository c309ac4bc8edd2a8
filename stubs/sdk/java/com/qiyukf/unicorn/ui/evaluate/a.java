package com.qiyukf.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.e.a.d.c;

/**
 * Stand-in for the customer-service chat SDK's evaluation dialog: one button per grade; a choice
 * is recorded on the attachment, the listener set with a(Runnable) runs and the dialog closes.
 */
public class a extends Dialog {
    private static final String[] GRADES = {"非常满意", "满意", "一般", "不满意"};
    private Runnable onEvaluated;

    public a(Context context, final c attachment) {
        super(context);
        setTitle("请对本次服务进行评价");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String grade : GRADES) {
            Button button = new Button(context);
            button.setText(grade);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEvaluated != null) {
                        onEvaluated.run();
                    }
                    dismiss();
                    attachment.a(grade);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    public void a(Runnable onEvaluated) {
        this.onEvaluated = onEvaluated;
    }
}
