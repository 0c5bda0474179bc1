/*
 * Replaces Robolectric's shadows for TabHost, TabSpec and TabActivity with empty ones, and shadows
 * LocalActivityManager with Manager. Manager keeps one ActivityController per tab id and builds a
 * tab's activity the first time startActivity sees its id. It pauses the tab being left and
 * resumes the tab being shown. dispatchResume, dispatchPause and dispatchDestroy carry the group's
 * lifecycle to the current tab.
 */
package testsupport;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow only records tab specs: it adds no tab views to the TabWidget
 * and starts no tab activities. These shadows (robolectric.properties) let the platform's real
 * TabHost and TabActivity run instead, as on a device; the tab activities, which the platform
 * starts through ActivityThread, are started by Robolectric's ActivityController.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Activity extends ShadowActivityGroup {
    }

    @Implements(LocalActivityManager.class)
    public static class Manager {
        /**
         * Maps each tab id to its activity's controller, in start order. Entries stay until
         * dispatchDestroy, so returning to a tab reuses its activity.
         */
        private final Map<String, ActivityController<? extends android.app.Activity>> started = new LinkedHashMap<>();
        /**
         * The id last passed to startActivity; null before the first start and after destroy.
         */
        private String currentId;
        /**
         * Whether the current tab's activity is resumed now, which keeps each resume matched by
         * one pause.
         */
        private boolean resumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends android.app.Activity> current = started.get(currentId);
            // Pauses the shown tab only when switching to another id; asking again for the current
            // tab leaves it running.
            if (current != null && !id.equals(currentId) && resumed) {
                current.pause();
            }
            ActivityController<? extends android.app.Activity> controller = started.get(id);
            if (controller == null) {
                // The activity class is read from the intent's component, so the intent must name
                // its class explicitly.
                Class<? extends android.app.Activity> screen =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
                // Brought up to postCreate but not resumed; the step below decides on the resume.
                controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null);
                started.put(id, controller);
            }
            // Example: tab a is resumed and startActivity(b) is called: a is paused and b resumed.
            // Calling startActivity(b) again skips both steps. After dispatchPause,
            // startActivity(b) resumes b again.
            if (!id.equals(currentId) || !resumed) {
                controller.resume();
                resumed = true;
            }
            currentId = id;
            // TabHost shows this window's decor view as the tab's content.
            return controller.get().getWindow();
        }

        @Implementation
        protected android.app.Activity getCurrentActivity() {
            return currentId == null ? null : started.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected android.app.Activity getActivity(String id) {
            ActivityController<? extends android.app.Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        @Implementation
        protected void dispatchResume() {
            if (currentId != null && !resumed) {
                started.get(currentId).resume();
                resumed = true;
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (currentId != null && resumed) {
                started.get(currentId).pause();
                resumed = false;
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Pauses the current tab first, which also clears resumed. It then stops and destroys
            // every tab ever started, not only the shown one, and forgets them all.
            dispatchPause(finishing);
            for (ActivityController<? extends android.app.Activity> controller : started.values()) {
                controller.stop().destroy();
            }
            started.clear();
            currentId = null;
        }
    }
}
