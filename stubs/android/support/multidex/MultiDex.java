// Stand-in for android.support.multidex.MultiDex (support library not served by a registry): the
// one member the app calls. The host here loads every class from one class path, so there are no
// secondary dex files to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Empty here; MultiDex installs secondary dex files.
     */
    public static void install(Context context) {
    }
}
