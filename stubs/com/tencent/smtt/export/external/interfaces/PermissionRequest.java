// Stand-in for Tencent X5 (com.tencent.smtt): a page's request for resources such as the microphone (system WebView's PermissionRequest).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface PermissionRequest {
    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
