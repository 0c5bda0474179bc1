/*
 * WebView subclass that hands each constructor straight to WebView and adds two behaviours:
 * enableZoomControls turns on pinch zoom without the on-screen zoom buttons, and onTouchEvent
 * claims every touch after WebView has processed it.
 */
package com.ralderio.buyer.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

public class CstWebView extends WebView {

    private ZoomButtonsController zoomController = null;


    public CstWebView(Context context) {
        super(context);
    }

    public CstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CstWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CstWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CstWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * 开启手势缩放，隐藏内置缩放按钮
     */
    @SuppressLint("NewApi")
    public void enableZoomControls() {
        // setDisplayZoomControls exists from API 11, so older devices keep the default zoom
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (zoomController != null) {
            zoomController.setVisible(false); //隐藏缩放按钮
        }
        // Returning true regardless of what super returned marks every event as consumed, so the
        // view keeps receiving the rest of each gesture and parents treat it as handled.
        return true;
    }
}
