/*
 * Message-list view holder for an evaluation item. d returns its layout, and e finds the label,
 * the evaluation panel and its button, then applies the tips text size and colour from
 * UICustomization when they are set. f reads the views e assigned and uses the attachment's b()
 * flag to choose. It shows either the label, filled from attachment.a(...) with clickable links,
 * or the panel, whose button opens dialog a built from the same attachment. The callback given to
 * the dialog's a() sets evaluated to true.
 */
package com.qiyukf.unicorn.ui.b;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.c_2;
import com.qiyukf.unicorn.ui.evaluate.a;

public class c extends com.qiyukf.nim.uikit.session.viewholder.e {
    private LinearLayout evaluationLayout;
    private Button evaluateButton;
    boolean evaluated = false;

    @Override
    protected final int d() {
        return R.layout.ysf_message_item_evaluation;
    }

    @Override
    protected final void e() {
        this.e_3 = (TextView) this.b_3.findViewById(R.id.message_item_notification_label);
        this.evaluationLayout = (LinearLayout) this.b_3.findViewById(R.id.message_item_evaluation);
        this.evaluateButton = (Button) this.b_3.findViewById(R.id.ysf_btn_message_item_evaluation);
        UICustomization uICustomization = c_2.d().uiCustomization;
        if (uICustomization != null) {
            // A size of zero or less and a colour of 0 count as unset and leave the layout's
            // defaults in place.
            if (uICustomization.tipsTextSize > 0.0f) {
                this.e_3.setTextSize(uICustomization.tipsTextSize);
            }
            if (uICustomization.tipsTextColor != 0) {
                this.e_3.setTextColor(uICustomization.tipsTextColor);
            }
        }
    }

    @Override
    protected final void f() {
        com.qiyukf.unicorn.e.a.d.c attachment = (com.qiyukf.unicorn.e.a.d.c) this.f_2.getAttachment();
        boolean b = attachment.b();
        this.e_3.setVisibility(b ? View.VISIBLE : View.GONE);
        this.evaluationLayout.setVisibility(b ? View.GONE : View.VISIBLE);
        if (!b) {
            // The listener is attached on each bind and re-reads the attachment when clicked, so a
            // recycled holder opens the dialog for the message bound at that moment.
            this.evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    a dialog = new a(c.this.a_3, (com.qiyukf.unicorn.e.a.d.c) c.this.f_2.getAttachment());
                    // Touching outside the dialog does not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.a(() -> c.this.evaluated = true);
                    dialog.show();
                }
            });
            // The panel case ends here; the label text and link handling below apply only when b()
            // is true.
            return;
        }
        this.e_3.setText(attachment.a(this.a_3));
        // LinkMovementMethod makes clickable spans in the label respond to taps.
        this.e_3.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
