// Stand-in for Tencent X5 (com.tencent.smtt.sdk.ValueCallback): same as the system WebView's ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
