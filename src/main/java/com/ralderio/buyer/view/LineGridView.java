/*
 * Draws a one-pixel grid over a FixGridView after its children are drawn, with vertical lines at
 * each column boundary and horizontal lines at each row boundary. The outermost right and bottom
 * lines are pulled one pixel inward so they stay inside the view.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zds.frame.view.FixGridView;

/**
 * 底部线与最左以及最右对齐。
 *
 */
public class LineGridView extends FixGridView {

    /**
     * Grid line color, black unless setLineColor is called; it is read on each draw.
     */
    private int lineColor = Color.BLACK;

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no children nothing is drawn, which also avoids dividing by a zero row count below.
        if (getChildAt(0) != null) {
            int childCount = getChildCount();
            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(lineColor);
            // Draws numColumns + 1 vertical lines. Example: width 300 with 3 columns gives x
            // values of 0, 100, 200 and, for the last line, 299.
            for (int i = 0; i < getNumColumns() + 1; i++) {
                int startX = i * (getWidth() / getNumColumns());
                if (i == getNumColumns()) {
                    // 最后一条竖线，如果不处理会溢出去
                    canvas.drawLine(startX - 1, 0, startX - 1, getHeight(), mPaint);
                } else {
                    canvas.drawLine(startX, 0, startX, getHeight(), mPaint);
                }
            }
            // 计算一共有多少行
            int lineCount;
            // The row count is childCount divided by the column count, rounded up: 7 children in 3
            // columns make 3 rows.
            if (childCount % getNumColumns() == 0) {
                lineCount = childCount / getNumColumns();
            } else {
                lineCount = childCount / getNumColumns() + 1;
            }
            // Each row gets an equal share of the view height, so a height of 300 over 3 rows puts
            // lines at 0, 100, 200 and 299.
            int height = getHeight() / lineCount;
            for (int i = 0; i < lineCount + 1; i++) {
                if (i == lineCount) {
                    // 最后一条横线，如果不处理会溢出去
                    canvas.drawLine(0, i * height - 1,
                            getWidth() - getPaddingRight(), i * height - 1, mPaint);
                } else {
                    canvas.drawLine(0, i * height,
                            getWidth() - getPaddingRight(), i * height, mPaint);
                }
            }
        }
    }
}
