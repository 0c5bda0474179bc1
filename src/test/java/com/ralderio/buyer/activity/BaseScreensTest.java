/*
 * Smoke tests for the base screen classes. One checks that a simple screen's title bar shows its
 * title; the other checks that a screen holding product fragments goes through pause, stop and
 * destroy without throwing.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Screens;

/** Faults of the base screen and fragment classes that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Depth-first search for a TextView with exactly this text. A match that is not shown counts
     * as no match, and the search goes on to later siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void screenBuildsItsTitleThroughTheBaseHook() {
        NotescontactActivity screen = Screens.launch(NotescontactActivity.class);
        assertTrue(shows(screen.getTitleBar(), "联系客服"));
    }

    @Test
    public void screenWithProductFragmentsClosesWithoutFault() {
        // setup() runs create, start and resume, so the whole lifecycle is covered before the
        // destroyed check.
        ActivityController<UserFavoriteActivity> screen = Robolectric.buildActivity(UserFavoriteActivity.class).setup();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }
}
