// Stand-in for Tencent X5 (com.tencent.smtt): answers a page's geolocation request (system WebView's GeolocationPermissions.Callback).
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
