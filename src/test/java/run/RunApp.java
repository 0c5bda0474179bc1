package run;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.GuideActivity;
import com.ralderio.buyer.activity.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ShopServer;
import testsupport.Screens;

/**
 * The app's start, as the README's run command runs it: the stand-in server with demo data, then
 * the application and its launcher under Robolectric, followed from screen to screen. Each screen
 * shown is printed and written as a PNG under target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        ShopServer server = new ShopServer();
        server.state().seedDemo();
        server.start(0);
        System.setProperty("ralderio.server", server.baseUrl());
        System.out.println("shop server at " + server.baseUrl());
        try {
        Screens.allowStorage();
            Activity screen = Screens.launch(SplashActivity.class);
            // The loop ends when Screens.next returns null, and each screen is numbered in the
            // order shown.
            for (int shown = 1; screen != null; shown++) {
                Screens.wait(2000);
                File png = Screens.screenshot(screen, new File("target/run/" + shown + "-" + screen.getClass().getSimpleName() + ".png"));
                System.out.println("shown: " + screen.getClass().getName() + " -> " + png);
                // The guide only shows its way in on the last page, so the pager is moved there
                // before the tap.
                if (screen instanceof GuideActivity) {
                    ViewPager pager = screen.findViewById(R.id.guide_viewpager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    screen.findViewById(R.id.guide_into).performClick();
                }
                screen = Screens.next(screen, 5000);
            }
        } finally {
            // Stopped even when a screen fails, so the port is released.
            server.stop();
        }
    }
}
