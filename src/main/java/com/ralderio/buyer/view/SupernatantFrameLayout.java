/*
 * Replaces plain visibility changes with a 200 ms vertical slide. VISIBLE starts translationY one
 * height above and slides to 0. GONE slides from 0 to one height above. In both cases the real
 * visibility is applied through super only when the animation ends. Any other value, such as
 * INVISIBLE, is ignored and changes nothing.
 */
package com.ralderio.buyer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SupernatantFrameLayout extends FrameLayout {
    public SupernatantFrameLayout(Context context) {
        super(context);
    }

    public SupernatantFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupernatantFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SupernatantFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            slideIn();
        } else if (visibility == View.GONE) {
            slideOut();
        }
    }

    private void slideIn() {
        // Uses the height from the last layout; a view that has never been laid out has height 0
        // and so does not move.
        ObjectAnimator o = ObjectAnimator.ofFloat(this, "translationY", -getHeight(), 0).setDuration(200);
        o.start();
        // The listener is added after start() on the same thread, and the animation ends on a
        // later frame, so onAnimationEnd still fires.
        o.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the superclass method, because the overridden setVisibility would start
                // another slide.
                SupernatantFrameLayout.super.setVisibility(View.VISIBLE);
            }
        });
    }


    private void slideOut() {
        ObjectAnimator o = ObjectAnimator.ofFloat(this, "translationY", 0, -getHeight()).setDuration(200);
        o.start();
        o.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Until this runs, the view is still VISIBLE while it slides up.
                SupernatantFrameLayout.super.setVisibility(View.GONE);
            }
        });
    }
}
