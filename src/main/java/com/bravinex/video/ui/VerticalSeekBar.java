/*
 * Turns a standard SeekBar on its side by giving the base class width and height swapped in both
 * measuring and sizing, then rotating the canvas before the base class draws. Touch input does not
 * use the base class's horizontal tracking: onTouchEvent maps the touch height to a progress value
 * itself and reports tracking start and stop to the listener kept in mListener. setProgress
 * re-runs the swapped sizing after every change so the thumb is placed for the rotated track.
 */
package com.bravinex.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn bottom-to-top. Touches set the progress from the touch height through
 * setProgress, so the listener's onProgressChanged gets fromUser false, between
 * onStartTrackingTouch and onStopTrackingTouch.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Copy of the listener passed to setOnSeekBarChangeListener, used by onTouchEvent for the
     * tracking callbacks; null until one is set.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class lays out its horizontal track along the width it is given, so it gets the
        // height there; after rotation the track runs along the view's tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back, so a view laid out
        // tall keeps its tall size while the base class thinks it is wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 makes the drawing's x axis point up the screen; the translate by the
        // height moves the origin so the bar drawn from x 0 to the height lands inside the view,
        // with its start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position depends on the swapped size, so it is laid out again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is left to views underneath.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) mListener.onStartTrackingTouch(this);
                // fall through: the touch point also sets the progress
            case MotionEvent.ACTION_MOVE:
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromY(event.getY());
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
        }
        // Every event is consumed while enabled, including unhandled actions, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    private void setProgressFromY(float y) {
        int height = getHeight();
        // Before layout the height is 0 and the division would not give a usable number, so the
        // touch is ignored.
        if (height <= 0) return;
        // Height is inverted because progress grows upward, e.g. max 100, height 400, y 100 gives
        // 100 - 25 = 75; a touch dragged above the view (y -40) gives 110 and is clamped to 100.
        int progress = getMax() - (int) (getMax() * y / height);
        setProgress(Math.max(0, Math.min(getMax(), progress)));
    }
}
