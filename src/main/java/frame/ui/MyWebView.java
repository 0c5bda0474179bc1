/*
 * WebView that caps its measured height: maxHeight, where -1 means no cap, comes from a layout
 * attribute or setMaxHeight and is applied in onMeasure after WebView's own measurement.
 */
package frame.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import frame.R;

public class MyWebView extends WebView {

    private int maxHeight = -1;

    public MyWebView(Context context) {
        super(context);
        readStyleAttributes(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);

    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MyDialog);
            // Index 0 of the MyDialog styleable is read as an integer; a layout without it leaves
            // the default -1.
            maxHeight = a.getInt(0, -1);

        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is kept and only the height is clamped, in pixels: with maxHeight 400, a measured
        // 650 becomes 400 while 300 stays; a cap of 0 collapses the view.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, maxHeight);
        }
    }
}
