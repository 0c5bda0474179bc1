/*
 * Default title bar whose title view is a single-line, left-aligned label that ends with an
 * ellipsis when it overflows.
 */
package dn;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ralderio.buyer.R;

import app.util.DensityUtils;

import frame.BasesActivity;

public class TitleBar extends AbstractTitleBar {
	
	private TextView titleText;

	public TitleBar(BasesActivity activity) {
		super(activity);
	}

	@Override
	public TextView createTitleView() {
		// This runs from the base class field initializer, and the field has no initializer of its
		// own, so the view built here survives subclass initialization.
		if (titleText == null) {
			titleText = new TextView(activity);
			titleText.setSingleLine();
			titleText.setEllipsize(TextUtils.TruncateAt.END);
			// The 16dp right padding keeps long titles, cut off at the end, clear of whatever sits
			// to their right.
			titleText.setPadding(0, 0, (int) DensityUtils.dpToPx(activity, 16.0F), 0);
            titleText.setTextColor(activity.getResources().getColor(R.color.main_text_color));
			titleText.setGravity(Gravity.LEFT);
		}
		return titleText;
	}

}
