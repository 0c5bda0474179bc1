/*
 * A vertical index strip. onDraw splits the height into equal slots, one per LETTERS entry, and
 * draws each label. The slot at choose is highlighted in selectedColor, with littleInitial drawn
 * to its right. dispatchTouchEvent turns the touch y into a slot index on ACTION_DOWN, updates
 * choose, and notifies the listener: onTopSelected for slot 0 and onLetterChanged for the others.
 * For a letter it also shows textView with that entry, and hides it on up or cancel. setInitial
 * selects an entry from code and requires a listener to be set first.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralderio.buyer.R;
import app.util.DensityUtils;

/**
 * 描述	     侧边字母索引栏
 */
public class SideBar extends View {
    /**
     * Single receiver for selection callbacks; both setInitial and touches report to it.
     */
    private OnTouchingLetterChangedListener listener;
    /**
     * 全部排序
     */
    public static String[] LETTERS = {"全部", "A", "B", "C", "D", "E", "F", "G",
            "H",  "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "W", "X", "Y", "Z",};
    /**
     * Index of the highlighted slot; starts at 5, which is "E".
     */
    private int choose = 5;
    private Paint paint = new Paint();

    private TextView textView;
    private String littleInitial;
    private int selectedColor = getResources().getColor(R.color.login_reg);

    public int getChoose() {
        return choose;
    }

    public SideBar(Context context) {
        super(context);
        // Converted from sp: 14 sp (textSize) is used for littleInitial and 16 sp (littleTextSize)
        // for the letters.
        textSize = (int) DensityUtils.spToPx(context, 14);
        littleTextSize = (int) DensityUtils.spToPx(context, 16);
    }

    int textSize;
    int littleTextSize;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) DensityUtils.spToPx(context, 14);
        littleTextSize = (int) DensityUtils.spToPx(context, 16);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = (int) DensityUtils.spToPx(context, 14);
        littleTextSize = (int) DensityUtils.spToPx(context, 16);
    }

    public void setInitial(String s) {
        // Throws whenever no listener is set, even if s matches no entry.
        if (listener == null) throw new RuntimeException("你必须先设置OnTouchingLetterChangedListener");
        int i = 0;
        // A match sets choose and calls onLetterChanged; with no match, choose is unchanged and
        // nothing is reported.
        for (int length = LETTERS.length; i < length; i++) {
            if (LETTERS[i].equals(s)) {
                choose = i;
                listener.onLetterChanged(s);
            }
            invalidate();
        }
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    float textWidth;
    float littleTextWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division happens before widening. A height of 500 gives 500 / 24 = 20, so the
        // slots can leave a gap at the bottom.
        float singleHeight = height / LETTERS.length;
        this.setBackgroundColor(getResources().getColor(R.color.text_color666));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(littleTextSize);
            textWidth = paint.measureText(LETTERS[i]);
            // Centres each label on one third of the width; a width of 60 centres it at x = 20.
            float xPos = width / 3 - textWidth / 2;
            // Baseline: slot middle plus half the text size, which roughly centres the glyphs
            // vertically.
            float yPos = i * singleHeight + singleHeight / 2 + littleTextSize / 2;
            if (i == choose) {
                paint.setFakeBoldText(true);

                Paint p1 = new Paint();
                p1.setColor(selectedColor);
                canvas.drawRect(0, i * singleHeight, width, singleHeight * (i + 1), p1);
                if (!TextUtils.isEmpty(littleInitial)) {
                    Paint p2 = new Paint();
                    p2.setColor(Color.WHITE);
                    p2.setTypeface(Typeface.DEFAULT_BOLD);
                    p2.setAntiAlias(true);
                    p2.setTextSize(textSize);
                    littleTextWidth = p2.measureText(LETTERS[i]);
                    float width2 = p2.measureText(littleInitial);
                    // Right-aligned with a 5 px margin, on the same baseline as the selected
                    // letter.
                    float xPos1 = getWidth() - width2 - 5;
                    canvas.drawText(littleInitial, xPos1, yPos, p2);
                    p2.reset();
                }
            }
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // The reset clears fake bold and other settings before the next label; the loop
            // reapplies them each time.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int i = event.getAction();
        float y = event.getY();
        OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a slot proportionally: height 480, y 100 gives 100 / 480 * 24 = 5, which is
        // "E". A slightly negative y truncates to 0, and y at or past the height yields an index
        // the range check rejects.
        final int c = (int) (y / this.getHeight() * LETTERS.length);

        // Only ACTION_DOWN selects, so dragging along the strip does not change the letter.
        switch (i) {
            case MotionEvent.ACTION_DOWN:
                // Slot 0 is left out here; the next block handles it with onTopSelected and does
                // not show textView.
                if (c > 0 && c < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[c]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[c]);
                        textView.setVisibility(VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }

                if (c == 0) {
                    choose = c;
                    invalidate();
                    if (listener != null) {
                        listener.onTopSelected();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The letter shown on DOWN is hidden again when the finger lifts.
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so the view keeps getting the gesture; this method skips
        // super, so onTouchEvent is not called.
        return true;
    }

    /**
     * 描述	     设置字母变化监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 描述	     回调接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Called for slot 0 from a touch.
         */
        void onTopSelected();

        /**
         * Receives the matching LETTERS entry, from a touch or from setInitial.
         */
        void onLetterChanged(String s);
    }

    /**
     * 描述	     设置小标题
     */
    public void setLittleInitial(String littleInitial) {
        // Redraws so the new text appears beside the highlighted slot.
        this.littleInitial = littleInitial;
        invalidate();

    }
}
