/*
 * Sizes an ImageView's height to fit a bitmap at the display's width, then shows the bitmap.
 */
package com.evnoren.www.sangzi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class LongImageViewTurn {

    public static void setImageViewMathParent(Activity activity, ImageView image, Bitmap bitmap) {
        int width = activity.getWindowManager().getDefaultDisplay().getWidth ();
        // Keeps the bitmap's aspect ratio: a display width of 1080 with a 540x2000 bitmap gives a
        // height of 4000. Only the height is set.
        float height = (float)width/bitmap.getWidth()*bitmap.getHeight();

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.height = (int)height;
        image.setLayoutParams(layoutParams);
        image.setImageBitmap(bitmap);
    }
}
