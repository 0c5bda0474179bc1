/*
 * Sizes an image view to a fixed width:height ratio. The base chooses the driving side: WIDTH
 * takes an explicit width or the spec's size and derives the height, and HEIGHT does the reverse.
 * The ratio and base come from styled attributes. setWidth and setHeight override the driving size
 * and switch the base, which requests a new layout.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.ralderio.buyer.R;

public class RatioImageView extends AppCompatImageView {

    // 长宽比
    private int widthRatio = 1;
    /**
     * Read from styleable indices 2 (width) and 1 (height), 1:1 by default.
     */
    private int heightRatio = 1;

    /**
     * 0 selects WIDTH (the default) and 1 selects HEIGHT.
     */
    private int base;

    /**
     * Explicit sizes in pixels; 0 means use the size from the measure spec.
     */
    private int width;
    private int height;

    // 以宽度为基准
    public static final int WIDTH = 0;
    // 以高度为基准
    public static final int HEIGHT = 1;

    /**
     * Marks which ints setBase accepts; source retention only, so nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RatioBase {
    }

    public RatioImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            widthRatio = ts.getInt(2, 1);
            heightRatio = ts.getInt(1, 1);
            base = ts.getInt(0, 0);
            ts.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        // Example: width 300 at a 4:3 ratio gives 300 / 4 * 3 = 225.
        if (base == WIDTH) {
            if (width != 0) {
                measuredWidth = width;
            } else {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            measuredHeight = (int) ((float) measuredWidth / (float) widthRatio * (float) heightRatio);
        }
        // A base other than 0 or 1 matches neither branch and measures as 0 x 0.
        if (base == HEIGHT) {
            if (height != 0) {
                measuredHeight = height;
            } else {
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
            measuredWidth = (int) ((float) measuredHeight / (float) heightRatio * (float) widthRatio);
        }
        // The spec's mode is ignored and only its size is used, so wrap_content receives the full
        // available size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setWidth(int width) {
        this.width = width;
        // Any height set earlier stays stored but is unused until the base is HEIGHT again.
        setBase(WIDTH);
    }

    public void setHeight(int height) {
        this.height = height;
        setBase(HEIGHT);
    }

    public void setBase(@RatioBase int base) {
        this.base = base;
        // Requests a layout so onMeasure runs again with the new base.
        requestLayout();
    }

    public int getBase() {
        return base;
    }
}
