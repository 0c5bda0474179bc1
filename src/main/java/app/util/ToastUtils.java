/*
 * Shows short toasts from text or from a string resource, and skips the call when the context or
 * the text is null.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context context, int resId) {
        if (context == null) {
            return;
        }
        // resId must name a string resource; an unknown id makes Android throw
        // Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
