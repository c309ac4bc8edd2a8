/*
 * Draws four gray bars of random height that redraw about every 300 ms while the view is attached.
 * A worker thread started on attach and interrupted on detach posts invalidate to the UI thread,
 * and each onDraw picks new heights.
 */
package com.evnoren.www.sangzi.util.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class TurnView extends View implements Runnable{
    private Paint paint;
    private Handler hanlder=new Handler();
    private int barHeight;
    private Thread thread;
    public TurnView(Context context) {
        super(context);
        init();
    }

    public TurnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TurnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint=new Paint();
        barHeight=0;
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
    }
    protected void onDraw(Canvas canvas) {
        for (int i=0;i<4;i++){
            // nextInt needs a positive bound, so this assumes a view at least 2 px tall. Heights
            // fall in [0, height/2).
            barHeight=new Random().nextInt(getHeight()/2);
            // With width 160, each bar is 20 px wide, starting at 10, 50, 90 and 130. Each bar's
            // top is height − barHeight − height/2, so with height 100 and barHeight 30 it spans
            // 20 to 100.
            RectF rectF=new RectF(getWidth()/8 *i+getWidth()/8*i+getWidth()/16,
                    getHeight()-barHeight-getHeight()/2,
                    getWidth()/8 *i +getWidth()/8+getWidth()/8*i+getWidth()/16,
                    getHeight());
            canvas.drawRect(rectF,paint);
        }


        super.onDraw(canvas);
    }

    //显示时开始刷新，移出屏幕时停止
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is created on every attach, since an interrupted one cannot be restarted.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        thread.interrupt();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // The loop ends either when the interrupt flag is seen here or when sleep throws on
        // interrupt.
        while (!Thread.currentThread().isInterrupted()){
            // invalidate is posted through the handler created at construction, so it runs on that
            // thread's looper rather than the worker thread.
            hanlder.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
