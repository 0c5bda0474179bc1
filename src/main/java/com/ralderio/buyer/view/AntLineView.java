/*
 * Draws a row of evenly spaced, light grey filled rectangles across the view's full height,
 * forming a dashed strip. onMeasure caches the sizes the parent offers. onDraw then divides the
 * cached width into slots one dimension resource wide and fills the first three quarters of each
 * slot.
 */
package com.ralderio.buyer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ralderio.buyer.R;

public class AntLineView extends View {

    public AntLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AntLineView(Context context) {
        super(context);
    }

    public AntLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AntLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Cached by onMeasure and read by onDraw; both stay 0 until the first measure pass.
     */
    int viewWidth;
    int viewHeight;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec) ;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The spec size is taken whatever the mode, so the view takes all the space the parent
        // offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension( MeasureSpec.getSize(widthMeasureSpec) , heightSpecSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Resources res = getContext().getResources();
        float dimen = res.getDimension(R.dimen.dimen_16_dip);

        float count = viewWidth/dimen;

        Paint paint = new Paint();
        paint.setColor(0xffe1e1e1);
        paint.setAntiAlias(true);

        // Adds a slot for a partial remainder. With width 100 and slot 16, count goes from 6.25 to
        // 7.25, so i runs 0 to 7 and eight rectangles are drawn, the last starting at 112, past
        // the 100-pixel width.
        if(viewWidth % dimen != 0 ){
            count = count + 1;
        }

        for( int i = 0 ; i < count ;i++){

            canvas.drawRect(i* dimen ,0,(i + 0.75f)* dimen,viewHeight,paint);
        }
    }
}
