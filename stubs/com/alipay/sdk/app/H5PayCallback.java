// Stand-in for the Alipay SDK (com.alipay.sdk): told the outcome of an intercepted H5 payment.
package com.alipay.sdk.app;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
