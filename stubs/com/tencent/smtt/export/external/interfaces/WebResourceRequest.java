// Stand-in for Tencent's X5 engine (com.tencent.smtt; not rebuilt): a page request, under the
// member name the callers use.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    /** The requested URL. */
    Uri a();
}
