// Stand-in for desugar's runtime ThrowableExtension (Android build tooling, not served by a registry):
// the one member the app calls, printing the throwable's stack trace as Throwable.printStackTrace() does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
