// Stand-in for Q42's ScrollingImageView, which no registry here serves: an ImageView whose image
// scrolls sideways, repeated, between start() and stop().
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScrollingImageView extends ImageView {

    /**
     * This stub uses a fixed 4 pixels per frame; the real view takes its speed from the layout's
     * speed attribute, which is ignored here.
     */
    private static final float SPEED = 4f;
    private boolean running;
    private float offset;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (width == 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(-offset, 0);
        super.onDraw(canvas);
        canvas.translate(width, 0);
        super.onDraw(canvas);
        canvas.restore();
        if (running) {
            offset = (offset + SPEED) % width;
            postInvalidateOnAnimation();
        }
    }
}
