/*
 * Arranges adapter-supplied item views left to right, wrapping to a new row when the next item
 * would pass the view's width, with an optional head view pinned at the left of the first row.
 * setHead and setItemMargins must be called before setAdapter, because setAdapter adds the head
 * and copies the current margins onto the one layout params object given to every child. onMeasure
 * caches the child count and works out the height that onLayout then fills. onLayout reads that
 * cached count, so it depends on a measure pass having run first.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.util.LogUtils;

public class FlowView extends ViewGroup {

    private View headView;
    /**
     * Cached by onMeasure and read by measureHeight and onLayout; it stays 0 until an adapter is
     * set and a measure pass runs.
     */
    int childCount;
    private BaseAdapter adapter;
    /**
     * Item margins used by measureHeight and copied into childParams by setAdapter; changes reach
     * the items only at the next setAdapter.
     */
    int marginLeft = 0;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;

    /**
     * A single params object passed to every addView call in setAdapter, so all items get the same
     * margins.
     */
    LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    int measuredWidth;
    int measuredHeight;
    int flowHeight;
    private Context context;
    private AttributeSet attributeSet;

    public FlowView(Context context) {
        this(context, null);
    }

    public void setHead(View headView) {
        this.headView = headView;
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so measureHeight can read their sizes; super.onMeasure then
        // sets the width that measureHeight wraps against.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapter != null) {
            childCount = getChildCount();

            // Without an adapter, the default measurement from super.onMeasure stands.
            flowHeight = measureHeight(heightMeasureSpec);
            setMeasuredDimension(super.getMeasuredWidth(), flowHeight);
        }
    }

    /**
     * Under EXACTLY, returns the requested size; otherwise it counts rows using the same wrap rule
     * as onLayout and multiplies them by one row height: marginTop plus the tallest child of all
     * rows plus marginBottom. Example: width 300, with items 100 wide and left and right margins
     * of 10, so each takes 120; the third item would reach 360, so three items make two rows, and
     * a tallest child of 40 with top and bottom margins of 5 gives 2 × 50 = 100.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {

                int lineMaxHeight = 0;
                int linewidth = 0;
                int lineCount = 1;
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    int width = childView.getMeasuredWidth();
                    int height = childView.getMeasuredHeight();
                    if (lineMaxHeight < height)
                        lineMaxHeight = height;
                    // A row is closed when adding this item's full width, margins included, would
                    // go past the measured width.
                    if (linewidth + width + marginLeft + marginRight > super.getMeasuredWidth()) {
                        lineCount++;
                        linewidth = 0;
                    }
                    linewidth += width + marginLeft + marginRight;
                }
                result = lineCount * (marginTop + lineMaxHeight + marginBottom);
            }
            break;

            case MeasureSpec.AT_MOST: {
                LogUtils.logDebug(this.getClass().getName(), "AT_MOST===============");
                int lineMaxHeight = 0;
                int linewidth = 0;
                int lineCount = 1;
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    int width = childView.getMeasuredWidth();
                    int height = childView.getMeasuredHeight();
                    if (lineMaxHeight < height)
                        lineMaxHeight = height;
                    if (linewidth + width + marginLeft + marginRight > super.getMeasuredWidth()) {
                        lineCount++;
                        linewidth = 0;
                    }
                    linewidth += width + marginLeft + marginRight;
                }
                result = lineCount * (marginTop + lineMaxHeight + marginBottom);
                LogUtils.logDebug(this.getClass().getName(), "lineCount===============" + lineCount);

            }
            break;

            case MeasureSpec.EXACTLY: {
                LogUtils.logDebug(this.getClass().getName(), "EXACTLY===============");
                // A fixed height from the parent is used as is, whatever the content needs.
                result = specSize;
            }
            break;
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter != null) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            LogUtils.logDebug("mViewGroupHeight", "mViewGroupHeight =====" + measuredHeight);
            // Positions start from this view's own top-left corner, so the wrap test compares a
            // local offset against the width.
            int cl = 0, ct = 0;
            int lineMaxHeight = 0;
            // Walks the children in adapter order, wrapping as measureHeight does but with each
            // child's own margins taken from its layout params.
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int width = childView.getMeasuredWidth();
                int height = childView.getMeasuredHeight();
                if (height > lineMaxHeight) {
                    lineMaxHeight = height;
                }
                // The cast holds for children added by setAdapter and for those inflated from XML
                // through generateLayoutParams, since both use LinearLayout.LayoutParams.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                if (cl + width + lp.leftMargin + lp.rightMargin > measuredWidth) {
                    // The next row starts lower by this child's own height plus margins, not by
                    // the tallest item in the row, so rows are spaced evenly only when items share
                    // a height.
                    ct += lp.topMargin + height + lp.bottomMargin;
                    cl = 0;
                }
                // With a head, child 0 is the head and is placed after the loop, but its width
                // still advances cl, so the first item starts to its right.
                if ((i != 0 || headView == null)) {
                    childView.layout(cl + lp.leftMargin, ct + lp.topMargin, cl + width + lp.leftMargin, ct + height + lp.topMargin);
                }
                cl += width + lp.leftMargin + lp.rightMargin;
            }

            if (headView != null) {
                // lay out the head view vertically centered on the first line
                View headView = getChildAt(0);
                int headHeight = headView.getMeasuredHeight();
                int headWidth = headView.getMeasuredWidth();
                // Centers the head on the first line, rounding to nearest. Example: lineMaxHeight
                // 40, margins 5 and 5, head 20 gives 25 - 10 + 0.5, so 15.
                int headT = (int) ((lineMaxHeight + marginTop + marginBottom) / 2.0f - headHeight / 2.0f + 0.5f);
                // The head sits at x 0, without its left margin.
                headView.layout(0, headT, headWidth, headT + headHeight);
            }

        }
    }

    /**
     * Must be called before setAdapter to affect items, since the margins are copied there.
     */
    public void setItemMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    /**
     * Rebuilds all children: clears the old views, adds the head first so it becomes child 0, then
     * adds one view per adapter position, each built with no recycled view and no parent.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        if (getChildCount() > 0)
            removeAllViews();

        adapter = baseAdapter;
        childParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        if (headView != null)
            addView(headView, childParams);

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View childView = adapter.getView(i, null, null);
            addView(childView, childParams);
        }
        invalidate();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children declared in XML margin-capable params, which onLayout relies on.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed here, so they go on to the parent.
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE is handled: every child is made visible and a redraw is requested.
        if (visibility == VISIBLE) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setVisibility(VISIBLE);
            }

            invalidate();
        }
    }
}
