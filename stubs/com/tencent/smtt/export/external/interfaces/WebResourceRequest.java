// Stand-in for Tencent X5 (com.tencent.smtt): a resource request (system WebView's WebResourceRequest).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();
}
