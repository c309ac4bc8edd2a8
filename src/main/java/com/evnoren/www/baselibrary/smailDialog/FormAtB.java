package com.evnoren.www.baselibrary.smailDialog;

import android.content.Context;

import com.evnoren.www.baselibrary.R;
import com.evnoren.www.baselibrary.dialog.AlertDialog;

/**
 * Description:简单写一下的Dialog
 */
public class FormAtB {
    private static AlertDialog alertDialog;
    private static Context dialogContext;

    /**
     * A call builds the dialog with its context; later calls with the same context reuse it, and
     * a call from another context builds it again there.
     */
    public static void show(Context context) {
        if (alertDialog != null && dialogContext == context) {
            alertDialog.show();
        } else {
            dialogContext = context;
            alertDialog = getBulider(context).create();
            alertDialog.show();
        }
    }

    private static AlertDialog.Builder getBulider(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.formLeft(true);
        builder.setContentView(R.layout.dialog);

        return builder;
    }
}
