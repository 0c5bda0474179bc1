/*
 * Header whose center holds a horizontal row, 32dp tall and full width, added to
 * centerContentContainer during construction. The row first holds an extra FrameLayout that stays
 * hidden until a view is added to it. An inflated center layout is added to the row in
 * onCreateTitle. Callers add views to either container through the two addCentreView overloads,
 * which are chosen by the type of layout params.
 */
package dn;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralderio.buyer.R;

import app.util.DensityUtils;

import frame.BasesActivity;
import frame.FilterPanel;

public class TitleBarBuilder extends FilterPanel {

    /**
     * Field initializers run after super(activity), so activity is set when this height is
     * converted from dp.
     */
    FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) DensityUtils.dpToPx(activity, 32.0F),
            Gravity.CENTER);
    LinearLayout titleRow;
    protected LinearLayout centreLayout;
    FrameLayout extraContainer;

    public TitleBarBuilder(BasesActivity activity) {
        super(activity);
        // Margins are raw pixels. This same params object is later used for both titleRow and
        // centreLayout, so both share these margins and the 32dp height.
        centerParams.setMargins(10, 0, 10, 0);
        titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        centerContentContainer.addView(titleRow, centerParams);

        // Inflated here but added to titleRow only in onCreateTitle, so views can be added to it
        // through the LinearLayout overload before or after that.
        centreLayout = (LinearLayout) activity.inflateView(R.layout.home_titlebar_centre);
        extraContainer = new FrameLayout(activity);
        // Kept GONE so it takes no width in the row until addCentreView with FrameLayout params
        // makes it visible.
        extraContainer.setVisibility(View.GONE);
        titleRow.addView(extraContainer);
    }

    @Override
    protected void onCreateTitle() {
        // hideCenter is called before the custom center layout is added to the row.
        hideCenter();
        titleRow.addView(centreLayout, centerParams);
    }

    /**
     * A null params argument falls back to the container's default layout params. A bare null is
     * ambiguous between the two overloads, so callers must cast it.
     */
    public void addCentreView(View view , FrameLayout.LayoutParams params){
        extraContainer.setVisibility(View.VISIBLE);
        if(params!=null){
            extraContainer.addView(view,params);
        }else{
            extraContainer.addView(view);
        }
    }


    /**
     * Adds to the inflated center layout and does not change extraContainer's visibility.
     */
    public void addCentreView(View view, LinearLayout.LayoutParams params) {
        if (params != null) {
            centreLayout.addView(view, params);
        } else {
            centreLayout.addView(view);
        }
    }
}
