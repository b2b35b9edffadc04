// Stand-in for Tencent X5 (com.tencent.smtt): the answer to a JS prompt (system WebView's JsPromptResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
