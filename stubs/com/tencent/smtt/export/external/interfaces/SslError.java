// Stand-in for Tencent's X5 engine (com.tencent.smtt; not rebuilt): the certificate error of a
// page, handed to RWebViewClient.onReceivedSslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
