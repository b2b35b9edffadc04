// Stand-in for Tencent X5 (com.tencent.smtt): the user's answer to a JS alert/confirm (system WebView's JsResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
