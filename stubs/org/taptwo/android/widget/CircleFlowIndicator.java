// Stand-in for org.taptwo.android.widget.CircleFlowIndicator (not served here): one circle per
// ViewFlow page, the shown page's filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a white ring per page, the current one filled, at a fixed 3 dp radius; the library's
 * indicator reads its colors, fill types and radius from XML attributes.
 */
public class CircleFlowIndicator extends View {

    private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        active.setColor(Color.WHITE);
        inactive.setColor(Color.WHITE);
        inactive.setStyle(Paint.Style.STROKE);
    }

    void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (count * radius * 4 + getPaddingLeft() + getPaddingRight()), widthMeasureSpec),
                resolveSize((int) (radius * 2 + 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float x = (getWidth() - count * step) / 2 + step / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, i == current ? active : inactive);
        }
    }
}
