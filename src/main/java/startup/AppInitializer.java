package startup;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Work done once at process start, from the application's onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * May be called more than once. Only the first call configures ImageLoader; later calls keep
     * that configuration.
     */
    public static void init(Application application) {
        // the screens show their images through ImageLoader, which must be configured before use
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }
}
