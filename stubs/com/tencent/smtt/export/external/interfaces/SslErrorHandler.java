// Stand-in for Tencent's X5 engine (com.tencent.smtt; not rebuilt): decides a certificate error,
// under the member name the callers use.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /** Proceed with the page despite the error. */
    void b();
}
