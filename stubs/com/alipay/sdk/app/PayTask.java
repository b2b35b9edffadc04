// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no Alipay here, so no page is
// ever taken over for payment and nothing is paid: payInterceptorWithUrl answers false (the caller
// loads the URL itself) and never calls the callback.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
