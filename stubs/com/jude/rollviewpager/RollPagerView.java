// Stand-in for com.jude.rollviewpager.RollPagerView (not served here): a banner pager over
// support-v4's ViewPager that turns its pages on a timer, shows a dot hint and reports taps.
// c() and a() are the names the callers use (isPlaying, pause).
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

import pager.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The interval is fixed at four seconds here, whereas the library's RollPagerView takes its
     * play delay from an XML attribute or a setter.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private ColorPointHintView hintView;
    private OnItemClickListener itemClickListener;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (playing && realCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // Only the layout sees attrs; this stub reads none of the library's styling attributes,
        // such as play delay or hint gravity.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && realCount() > 0) {
                    hintView.setCurrent(position % realCount());
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null && realCount() > 0) {
                    itemClickListener.onItemClick(pager.getCurrentItem() % realCount());
                }
                return false;
            }
        });
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Shows the adapter's pages, starting in the middle of the loop, and starts turning them. */
    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        int real = realCount();
        if (real > 1) {
            pager.setCurrentItem(adapter.getCount() / 2 / real * real, false);
        }
        updateHint();
        play();
    }

    /** A null hint removes the dots. */
    public void setHintView(ColorPointHintView hint) {
        // This stub takes only a ColorPointHintView, whereas the library accepts any HintView.
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint;
        if (hint != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(hint, lp);
            updateHint();
        }
    }

    private void updateHint() {
        if (hintView != null) {
            int real = realCount();
            hintView.setCount(real);
            hintView.setCurrent(real > 0 ? pager.getCurrentItem() % real : 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void play() {
        handler.removeCallbacks(turn);
        playing = realCount() > 1;
        if (playing) {
            handler.postDelayed(turn, INTERVAL);
        }
    }

    /** isPlaying */
    public boolean c() {
        return playing;
    }

    /** pause */
    public void a() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        // The timer waits while a finger is down and starts afresh when it lifts.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turn);
        } else if (playing && (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            handler.postDelayed(turn, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
