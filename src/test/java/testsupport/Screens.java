package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts screens the way Android does and follows the app from one screen to the next. */
public final class Screens {
    private Screens() {
    }

    /** A device with its storage mounted, and the permission the splash asks for granted as a user taps "allow". */
    public static void allowStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() takes the screen through create, start, resume and visible, as Android does on
     * launch.
     */
    public static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <A extends Activity> A launch(Class<A> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Lets time pass on the main thread, for timers and for answers from the server. */
    public static void wait(int millis) throws InterruptedException {
        // Steps of 100 ms, so the time is rounded up: wait(150) runs the looper for 200 ms. The
        // short sleep lets OkHttp's threads post their answers.
        for (int waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The screen that the given one started within the given time, started in turn; null if none. */
    public static Activity next(Activity from, int millis) throws Exception {
        Intent intent = null;
        // Looks for the intent every 100 ms, up to and including millis; getNextStartedActivity
        // consumes it, so a second call finds the next one.
        for (int waited = 0; intent == null && waited <= millis; waited += 100) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                wait(100);
            }
        }
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** Writes what the screen shows as a PNG. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out measures 0, which createBitmap rejects, so 480×800 is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether a TextView in the view's tree reads the text. */
    public static boolean shows(View view, String text) {
        // The whole text must match exactly; the tree is searched depth first and stops at the
        // first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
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
}
