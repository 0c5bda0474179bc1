/*
 * Decides within each gesture whether the vertical scroll takes the touch stream. It sums absolute
 * horizontal and vertical travel since the finger went down and compares the totals.
 */
package com.ralderio.buyer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Description:
 * 防止ScrollView嵌套HorizontalScrollView时，水平滚动事件会被默认的ScrollView捕捉，导致垂直滚动可以，水平滚动就不可以
 */
public class DispatchHScrollView extends ScrollView {
	private float lastX;
	private float lastY;


	/**
	 * Per-axis totals of absolute movement, reset on each ACTION_DOWN, so back-and-forth motion
	 * still adds up.
	 */
	private float accumulatedY;
	private float accumulatedX;


	public DispatchHScrollView(Context context) {
		super(context);
	}

	public DispatchHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DispatchHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DispatchHScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				accumulatedX = 0;
				accumulatedY = 0;

				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = event.getX() - lastX;
				float deltaY = event.getY() - lastY;

				accumulatedX += Math.abs(deltaX);
				accumulatedY += Math.abs(deltaY);

				lastX = event.getX();
				lastY = event.getY();

				// While horizontal travel leads, returning false leaves the events with the child.
				// For example, moves of (5,2) then (6,1) total 11 against 3. Later moves can still
				// tip the totals toward vertical and fall through to ScrollView's own check.
				if( accumulatedX > accumulatedY ){
					return false;
				}
		}
		return super.onInterceptTouchEvent(event);
	}
}
