/*
 * Draws horizontal divider lines on top of FixGridView after the children are drawn. The row count
 * comes from the number of attached child views divided by the column count, rounded up. Rows are
 * taken to share the view height equally. One line is drawn at each row boundary, top and bottom
 * included.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zds.frame.view.FixGridView;
import com.ralderio.buyer.R;

/**
 * 绘制行分隔线的GridView
 */
public class ShopGridView extends FixGridView {
    public ShopGridView(Context context) {
        super(context);
    }

    public ShopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The field initializer runs after the superclass constructor and before the constructor body,
     * so the colour is resolved during construction.
     */
    int dividerColor = getResources().getColor(R.color.colore3);

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(this.getChildAt(0)!=null){
            /**
             * 子项数量
             */
            int col_count = this.getChildCount();

            Paint mPaint= new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(dividerColor);

            int col_width=(int)(this.getWidth()/this.getNumColumns());

            int rowCount;
            // Ceiling division: 7 children in 3 columns gives 2 with remainder 1, so 3 rows.
            if(col_count%this.getNumColumns() == 0){
                rowCount = (int)(col_count/this.getNumColumns());
            }else{
                rowCount = (int)(col_count/this.getNumColumns())+1;
            }
            // With a height of 300 and 3 rows, each row is 100 and lines fall at 0, 100, 200 and
            // 299.
            int rowHeight = (int)(this.getHeight()/rowCount);

            //画行
            int r=rowHeight;
            for(int i=0;i<rowCount+1;i++){
                if(i==rowCount){
                    // The bottom line moves up one pixel so it lands inside the view's last pixel
                    // row.
                    canvas.drawLine(0,i*r-1, this.getWidth()-this.getPaddingRight(),i*r-1, mPaint);
                }else{
                    canvas.drawLine(0,i*r, this.getWidth()-this.getPaddingRight(),i*r, mPaint);
                }
            }
        }
    }
}
