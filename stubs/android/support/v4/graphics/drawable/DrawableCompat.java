// Stand-in for android.support.v4.graphics.drawable.DrawableCompat (absent from support-v4 r7):
// the Drawable tint calls of SDK 35.
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class DrawableCompat {

    /** A mutable copy, so tinting it leaves other users of the drawable as they are. */
    public static Drawable wrap(Drawable drawable) {
        // DrawableCompat.wrap on API 23+ returns the drawable itself, without mutate.
        return drawable.mutate();
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
