/*
 * Swaps the first child's background and text colour while a touch is held on this layout, then
 * puts them back on release, cancel, or when a move reaches an edge. The pressed colours are read
 * once from styled attributes when the view is built. The child's own colours are saved on the
 * first ACTION_DOWN and restored later. Every event still goes on to LinearLayout's handling, and
 * that result is what gets returned.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import app.util.LogUtils;

public class LinearLayoutText extends LinearLayout {
    /**
     * Text colour shown while pressed, from styleable index 1; white when the attribute is absent.
     */
    int pressedTextColor;
    /**
     * Makes ACTION_DOWN save the originals only once per press; up, cancel, or leaving the bounds
     * clears it.
     */
    boolean pressed = false;
    Drawable pressedBackground;
    AttributeSet attributes;
    /**
     * Saved on press so the child can be restored exactly.
     */
    ColorStateList originalTextColors;
    Drawable originalBackground;
    Point point;

    public LinearLayoutText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LinearLayoutText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LinearLayoutText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() > 0) {
            // The first child must be a TextView, because any other view type throws
            // ClassCastException at this cast.
            TextView child = (TextView) getChildAt(0);
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!pressed) {
                        LogUtils.logDebug(this.getClass().getName(), "====================");
                        // pressed is always false here, so this sets it to true.
                        pressed = pressed ? false : true;
                        originalTextColors = child.getTextColors();
                        originalBackground = child.getBackground();
                        // setBackground exists from API 16; older releases need the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            child.setBackground(pressedBackground);
                        } else {
                            child.setBackgroundDrawable(pressedBackground);
                        }
                        child.setTextColor(pressedTextColor);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    LogUtils.logDebug(this.getClass().getName(), "++++++++++++++++++++");
                    pressed = false;
                    if (Build.VERSION.SDK_INT >= 16) {
                        child.setBackground(originalBackground);
                    } else {
                        child.setBackgroundDrawable(originalBackground);
                    }
                    child.setTextColor(originalTextColors);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are relative to this layout, so a reading on or past any edge
                    // counts as outside. For example, with a width of 200, x = 200 restores the
                    // originals.
                    if (event.getX() <= 0
                            || event.getX() >= this.getWidth()
                            || event.getY() <= 0
                            || event.getY() >= this.getHeight()) {
                        LogUtils.logDebug(this.getClass().getName(), "++++++++++++++++++++");
                        pressed = false;
                        if (Build.VERSION.SDK_INT >= 16) {
                            child.setBackground(originalBackground);
                        } else {
                            child.setBackgroundDrawable(originalBackground);
                        }
                        child.setTextColor(originalTextColors);
                    }
                default:
                    break;
            }
        } else {
            LogUtils.logDebug(this.getClass().getName(), "参数不正确");
        }
        // The return value comes from View's handling. If this layout is neither clickable nor
        // long-clickable, the DOWN is not consumed and later UP or MOVE events may never arrive
        // here.
        return super.onTouchEvent(event);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the pressed background colour and index 1 is the text colour, both white by
        // default. The one-argument constructor passes null attrs, so only defaults apply.
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutText);
        int defualt = Color.WHITE;
        pressedTextColor = ts.getColor(1, defualt);
        int defualtBack = Color.WHITE;
        int background = ts.getColor(0, defualtBack);
        pressedBackground = new ColorDrawable(background);
        ts.recycle();
    }
}
