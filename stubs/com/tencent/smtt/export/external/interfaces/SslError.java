// Stand-in for Tencent X5 (com.tencent.smtt): an SSL certificate error (system WebView's SslError).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
