/*
 * Turns Base64 text into a Bitmap, returning null for empty, malformed or non-image input.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

    /**
     * null when the text is empty or not an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
