// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebView): a FrameLayout holding a system
// android.webkit.WebView; loads go to it, and its client callbacks are handed on to the X5-style
// WebViewClient/WebChromeClient set here (with this view and X5-style request/result objects).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
        // Only the callbacks overridden in ClientBridge reach the X5-style client. Page start,
        // request interception and the other system client callbacks stay with their defaults,
        // whereas X5's WebViewClient receives them.
        web.setWebViewClient(new ClientBridge());
        // Only the chrome callbacks overridden in ChromeBridge are passed on. Title, icon and
        // full-screen video callbacks stay with the system defaults, although X5's WebChromeClient
        // receives them.
        web.setWebChromeClient(new ChromeBridge());
    }

    /** The system WebView doing the work. */
    public android.webkit.WebView getSystemWebView() { return web; }

    public WebSettings getSettings() { return settings; }

    public WebViewClient getWebViewClient() { return client; }

    public void setWebViewClient(WebViewClient c) { client = c != null ? c : new WebViewClient(); }

    public WebChromeClient getWebChromeClient() { return chromeClient; }

    public void setWebChromeClient(WebChromeClient c) { chromeClient = c != null ? c : new WebChromeClient(); }

    public void setDownloadListener(DownloadListener listener) { web.setDownloadListener(listener); }

    public void loadUrl(String url) { web.loadUrl(url); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        web.evaluateJavascript(script, callback);
    }

    public String getUrl() { return web.getUrl(); }

    public boolean canGoBack() { return web.canGoBack(); }

    public void goBack() { web.goBack(); }

    public void reload() { web.reload(); }

    public void onPause() { web.onPause(); }

    public void onResume() { web.onResume(); }

    public void destroy() {
        removeView(web);
        web.destroy();
    }

    private class ClientBridge extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        /**
         * The system calls this overload only on Android 6.0 (API 23) and later. The older
         * overload, which takes an error code, description and URL, is not forwarded, so on
         * earlier versions the X5-style client hears of no load errors.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, final android.webkit.WebResourceRequest r,
                                    final android.webkit.WebResourceError e) {
            client.onReceivedError(WebView.this, new WebResourceRequest() {
                public Uri getUrl() { return r.getUrl(); }

                public boolean isForMainFrame() { return r.isForMainFrame(); }

                public String getMethod() { return r.getMethod(); }
            }, new WebResourceError() {
                public int getErrorCode() { return e.getErrorCode(); }

                public CharSequence getDescription() { return e.getDescription(); }
            });
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler h,
                                       final android.net.http.SslError e) {
            client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                public void proceed() { h.proceed(); }

                public void cancel() { h.cancel(); }
            }, new SslError() {
                public int getPrimaryError() { return e.getPrimaryError(); }

                public String getUrl() { return e.getUrl(); }
            });
        }
    }

    private class ChromeBridge extends android.webkit.WebChromeClient {
        @Override
        public void onPermissionRequest(final android.webkit.PermissionRequest r) {
            chromeClient.onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return r.getOrigin(); }

                public String[] getResources() { return r.getResources(); }

                public void grant(String[] resources) { r.grant(resources); }

                public void deny() { r.deny(); }
            });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
            chromeClient.onGeolocationPermissionsShowPrompt(origin, cb::invoke);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int progress) {
            chromeClient.onProgressChanged(WebView.this, progress);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult r) {
            return chromeClient.onJsAlert(WebView.this, url, message, result(r));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult r) {
            return chromeClient.onJsConfirm(WebView.this, url, message, result(r));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  final android.webkit.JsPromptResult r) {
            return chromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                public void confirm(String result) { r.confirm(result); }

                public void confirm() { r.confirm(); }

                public void cancel() { r.cancel(); }
            });
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> cb,
                                         FileChooserParams params) {
            ValueCallback<Uri[]> x5Callback = cb::onReceiveValue;
            return chromeClient.onShowFileChooser(WebView.this, x5Callback,
                    new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams(params));
        }

        private JsResult result(final android.webkit.JsResult r) {
            return new JsResult() {
                public void confirm() { r.confirm(); }

                public void cancel() { r.cancel(); }
            };
        }
    }
}
