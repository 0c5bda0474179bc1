/*
 * Makes the list report its full content height so it can sit inside an outer scrolling container.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SmileyListView extends ListView {

	public SmileyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmileyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmileyListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits,
		// because the mode takes the top two; AT_MOST then lets ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
