// Stand-in for Tencent X5 (com.tencent.smtt): a failed resource load (system WebView's WebResourceError).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
