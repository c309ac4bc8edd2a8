package com.evnoren.www.baselibrary.smailDialog;

import android.content.Context;

import com.evnoren.www.baselibrary.R;
import com.evnoren.www.baselibrary.dialog.AlertDialog;

/**
 * Description:简单写一下的Dialog
 */
public class FormAtB {
    private static AlertDialog alertDialog;

    /**
     * The first call builds the dialog with its context; later calls reuse it and ignore their
     * context argument.
     */
    public static void show(Context context) {
        if (alertDialog != null) {
            alertDialog.show();
        } else {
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
