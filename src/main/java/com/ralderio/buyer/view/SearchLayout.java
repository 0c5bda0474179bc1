/*
 * A vertical layout that shows or hides its first child by scrolling its content. expand scrolls
 * down by that child's height, which moves the child out of view at the top, and collapse scrolls
 * back to 0. A Scroller animates the motion and computeScroll applies it frame by frame. state
 * flips, and the listener is told, right after the animation starts rather than when it ends.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SearchLayout extends LinearLayout {
    private Scroller scroller;
    /**
     * Animation length in milliseconds; used by the next startScroll only.
     */
    private int duration = 1000;
    private int state = STATE_CLOSED;

    private Context context;
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENED = 1;

    private View childView;
    private OnStateChangeListener listener;
    int childHeight;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context);
        this.setOrientation(VERTICAL);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public SearchLayout(Context context) {
        this(context, null);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // Draw passes call computeScroll; while the scroll is still running, this applies the
            // current offset and asks for another frame.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void collapse() {
        if (state == STATE_OPENED) {
            startScroll();
            // The state changes even when startScroll found no child and started no scroll.
            state = STATE_CLOSED;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    public void expand() {
        if (state == STATE_CLOSED) {
            startScroll();
            state = STATE_OPENED;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    private void startScroll() {

        if (this.getChildAt(0) != null) {
            childView = this.getChildAt(0);
            // Height is read when each scroll starts, so an unmeasured child has height 0 and the
            // scroll has zero distance.
            childHeight = childView.getHeight();
            if (state == STATE_CLOSED) {
                // Closed state: scrollY runs from 0 to childHeight. Opened state: it runs from
                // childHeight back to 0.
                scroller.startScroll(0, 0, 0, childHeight, duration);
            } else {
                scroller.startScroll(0, childHeight, 0, -childHeight, duration);
            }
        }
        invalidate();

    }


    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }


}
