// Stand-in for Tencent X5 (com.tencent.smtt): goes on with or cancels a load that hit an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
