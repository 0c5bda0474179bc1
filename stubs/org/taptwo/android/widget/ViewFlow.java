// Stand-in for org.taptwo.android.widget.ViewFlow (not served here): shows an adapter's views one
// at a time, turned by a swipe or by the timer, with a CircleFlowIndicator. a() and b() are the
// names the callers use (start and stop the timer).
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * Shows an adapter's views one at a time, flipping on a horizontal fling or on a 4-second timer;
 * unlike the library's ViewFlow, which keeps only a side buffer of views around the shown one and
 * scrolls with the finger, it builds every adapter view at once and jumps between them.
 */
public class ViewFlow extends ViewFlipper {

    private static final int INTERVAL = 4000;

    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private final GestureDetector swipes;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getChildCount() < 2 || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    showNext();
                } else {
                    showPrevious();
                }
                return true;
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, this));
            }
        }
        showIndicator();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        showIndicator();
    }

    private void showIndicator() {
        if (indicator != null) {
            indicator.setPages(getChildCount(), getDisplayedChild());
        }
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        showIndicator();
    }

    /** Starts turning the pages on the timer. */
    public void a() {
        startFlipping();
    }

    /** Stops the timer. */
    public void b() {
        stopFlipping();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean swiped = swipes.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || swiped || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
