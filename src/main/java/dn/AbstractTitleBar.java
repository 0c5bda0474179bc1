/*
 * Shared base for title bars that put a single text view in the center of a FilterPanel header. A
 * subclass decides what kind of view that is by supplying it from createTitleView, and
 * onCreateTitle sizes it and adds it to centerContentContainer. The setTitle overloads and
 * setTitleColor all write to that one view.
 */
package dn;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;

import frame.BasesActivity;
import frame.FilterPanel;

public abstract class AbstractTitleBar extends FilterPanel {
	
	// title view
	protected TextView titleView = createTitleView();
	
	/**
	 * Called by the titleView field initializer, which runs as soon as super(activity) returns and
	 * before the subclass's own field initializers. An implementation must therefore work from
	 * fields the FilterPanel constructor has already set, such as activity.
	 */
	public abstract TextView createTitleView();
	
	public AbstractTitleBar(BasesActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreateTitle() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

		titleView.setLayoutParams(params);
		// The header dimension comes back in pixels and is converted back to scaled units, because
		// setTextSize(float) treats its value as sp. For example, 51px at scaledDensity 3.0 gives
		// 17.5, which is truncated to 17.
		titleView.setTextSize(pxToDip(activity, (float)activity.getResources().getDimensionPixelSize(R.dimen.header_title_text_size)));

		centerContentContainer.addView(titleView);
	}
	
	public void setTitle(String value) {
		titleView.setText(value);
	}
	
	public void setTitle(int id) {
		titleView.setText(id);
	}
	
	public void setTitle(CharSequence value) {
        titleView.setText(value);
	}
	
	public void setTitleColor(int value) {
		titleView.setTextColor(value);
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 16 at a scale of
	 * 2.0 gives 32.5, which becomes 32. It uses scaledDensity, so the user's font scale affects
	 * the result.
	 */
	public static int toPx(Context context, float dp) {
		float scale =context.getResources().getDisplayMetrics().scaledDensity;
		return (int)(dp * scale + 0.5f);
	}
	
	/**
	 * Inverse of toPx with the same half-up rounding. For example, 48px at a scale of 3.0 gives
	 * 16.5, which becomes 16.
	 */
	public static int pxToDip(Context context, float px) {  
		float scale =context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / scale + 0.5f);  
	}
}
