package app.util;

import android.view.View;

public class ViewUtils {

    /**
     * Measures the view unconstrained and returns its measured height.
     */
    public static int getViewHeight(View view) {
        // Works before layout; the result ignores any limit the parent would set.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
