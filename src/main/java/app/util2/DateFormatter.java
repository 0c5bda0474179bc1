/*
 * Groups unrelated static helpers: toggling password visibility with a matching eye icon, trimming
 * strings at a colon or space, mapping ratings 1 to 5 to Chinese satisfaction labels, splitting
 * text into segments cut at 转, reading display metrics and tinting drawables. No method keeps
 * state, so each can be called on its own.
 */
package app.util2;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralderio.buyer.R;

import java.util.ArrayList;
import java.util.List;

public class DateFormatter {

    public static void setPasswordVisible(boolean show, EditText passwordEdit, ImageView eyeImg) {
        if (show) {
            // 设置明文显示
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeImg.setImageResource(R.mipmap.text_eye_open);
        } else {
            // 设置密文显示
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeImg.setImageResource(R.mipmap.text_eye_close);
        }
        // Keeps the caret at the end of the text after the transformation method is swapped.
        passwordEdit.setSelection(passwordEdit.length());
        passwordEdit.postInvalidate();
    }

    /**
     * Cuts from the last colon on, so 12:30:45 gives 12:30; without a colon the input comes back
     * unchanged.
     */
    public static String trimAfterLastColon(String helloWorld) {
        int index = helloWorld.lastIndexOf(":");
        if (index != -1) {
            return helloWorld.substring(0, index);
        }
        return helloWorld;
    }

    /**
     * Example: hello world gives hello; a string with no space is returned whole.
     */
    public static String firstWord(String hello) {
        int index = hello.indexOf(" ");
        if (index != -1) {
            return hello.substring(0, index);
        }
        return hello;
    }

    /**
     * Labels run from very dissatisfied at 1 to very satisfied at 5; any other value gives an
     * empty string.
     */
    public static String ratingLabel(int rating) {
        String label = "";
        switch (rating) {
            case 1:
                label = "很不满意";
                break;
            case 2:
                label = "不满意";
                break;
            case 3:
                label = "一般";
                break;
            case 4:
                label = "满意";
                break;
            case 5:
                label = "很满意";
                break;
        }
        return label;
    }

    public static String passThrough(String text) {
        return text;
    }

    public static List<String> splitSegments(String origin) {
        List<String> segments = new ArrayList<>();

        // A string made only of spaces splits into zero elements and reaches the else branch,
        // which keeps the whole input.
        String[] segmentArray = origin.split(" ");
        if (segmentArray.length <= 0) {
            segmentArray = origin.split(" ");
        }

        if (segmentArray.length > 0) {
            for (String segment : segmentArray) {
                // Each segment keeps only the text before its first 转, so A转B C gives [A, C].
                int index = segment.indexOf("转");
                if (index == -1) {
                    segments.add(segment);
                } else {
                    segments.add(segment.substring(0, index));
                }
            }
        } else {
            int index = origin.indexOf("转");
            if (index == -1) {
                segments.add(origin);
            } else {
                segments.add(origin.substring(0, index));
            }
        }
        return segments;
    }

    public final static DisplayMetrics getDisplayMetrics(Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }


    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Callers must use the returned wrapper, since the tint is set on it rather than on the
        // drawable passed in.
        final Drawable wrappedDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

}
