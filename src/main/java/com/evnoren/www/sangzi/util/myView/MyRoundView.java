/*
 * Draws a bitmap clipped to a circle and rotates it while playing. start posts a runnable that
 * adds one degree every 100 ms and redraws; pause removes it, so the angle stays where it stopped.
 * onDraw rotates the canvas about the centre and paints a circle whose shader is the bitmap,
 * scaled to cover it.
 */
package com.evnoren.www.sangzi.util.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放页的圆形封面：setBitmap 设置封面，start 开始转动，pause 停在当前角度。
 */
public class MyRoundView extends View {

    private Bitmap mBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private float degree = 0;
    private boolean play = false;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // One degree per 100 ms makes one full turn every 36 seconds; the modulo keeps degree
            // within 0 to 359.
            degree = (degree + 1) % 360;
            invalidate();
            postDelayed(this, 100);
        }
    };

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void start() {
        // The play flag stops a second start from posting another copy of the runnable, which
        // would double the speed.
        if (!play) {
            play = true;
            post(turn);
        }
    }

    public void pause() {
        play = false;
        removeCallbacks(turn);
    }

    public boolean isPlay() {
        return play;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Skips drawing until layout has given the view a size.
        if (radius <= 0) {
            return;
        }
        canvas.save();
        canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
        if (mBitmap != null) {
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Scales the shorter side of the bitmap to the diameter so the circle is covered: a
            // 200×400 bitmap in a 100 px circle gets scale 0.5 and becomes 100×200.
            float scale = radius * 2 / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centres the scaled bitmap; in the example above, a 100 px square view shifts it up
            // by 50 px, cropping equally at top and bottom.
            matrix.postTranslate(getWidth() / 2f - mBitmap.getWidth() * scale / 2f,
                    getHeight() / 2f - mBitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            paint.setColor(Color.DKGRAY);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        canvas.restore();
    }
}
