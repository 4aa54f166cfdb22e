/*
 * Turns the horizontal SeekBar vertical by swapping width and height when measuring and sizing,
 * and by rotating the canvas before the stock drawing runs. Touch handling does not call super: a
 * press or drag sets progress from the y position, and the saved listener gets the start and stop
 * tracking calls directly.
 */
package org.calvoto.hycalive.SeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and touched vertically: the bottom is 0 and the top is getMax().
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hands super the swapped size, so the track is laid out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by the height places the horizontal drawing inside the
        // tall view, with its start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Redraws the thumb at the new place.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onStartTrackingTouch(this);
                // and on as a move
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Inverted because y grows downward. With max 100 and height 400, y 100 gives 100
                // - 25 = 75, y 0 gives 100 and y 400 gives 0.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null)
                    listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }
}
