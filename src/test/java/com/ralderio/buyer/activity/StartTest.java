/*
 * Walks the app's start under Robolectric. On a first run the splash leads to the guide pager,
 * then after its last page to the main tabs on the home tab, and a second launch in the same test
 * goes straight to the tabs. The other test leaves storage permission ungranted and checks that a
 * cancelled permission request still lets the splash finish.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralderio.buyer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Screens;

/** The start: the guide on a first run, then the main tabs on the home tab; later runs go straight to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenTheHomeTabAndALaterRunSkipsTheGuide() throws Exception {
        // Without this call the splash first asks for storage permission, which the second test
        // depends on.
        Screens.allowStorage();
        Activity guide = Screens.next(Screens.launch(SplashActivity.class), 4000);
        assertTrue(guide instanceof GuideActivity);

        View enter = guide.findViewById(R.id.guide_into);
        // The enter button stays hidden until the pager reaches its last page.
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        MainTabActivity tabs = (MainTabActivity) Screens.next(guide, 1000);
        assertEquals(MainTabActivity.TAB_HOME, tabs.getTabHost().getCurrentTab());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof NewHomeActivity);

        // The guide has been seen once already, so this launch is expected to skip it.
        Activity again = Screens.next(Screens.launch(SplashActivity.class), 4000);
        assertNotNull(again);
        assertTrue(again instanceof MainTabActivity);
    }

    @Test
    public void aDeniedStoragePermissionIsAskedForOnceAndTheStartGoesOn() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The permission screen is started for a result, so its answer comes back to the splash
        // rather than being lost.
        Intent ask = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Pausing and resuming around receiveResult follows the lifecycle a returning result goes
        // through.
        splash.pause();
        shadowOf(splash.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        splash.resume();
        Screens.wait(3500);
        assertTrue(splash.get().isFinishing());
    }
}
