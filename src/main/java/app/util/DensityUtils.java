/*
 * Converts between dp, sp and pixels using the context's density, or its scaled density, which
 * includes the user's font scale. Each result adds 0.5, so a caller's int cast rounds to the
 * nearest value.
 */
package app.util;

import android.content.Context;

public class DensityUtils {

    public static float dpToPx(Context context, float dpValue) {
        // Example: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, which casts to 11.
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static float pxToDp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    public static float pxToSp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }
}
