// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebSettings): hands each setting on to the system
// WebView's settings; app cache and plugin settings (gone from the system WebView) are only kept.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;
    private PluginState pluginState = PluginState.OFF;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;
    private String appCachePath;

    WebSettings(android.webkit.WebSettings settings) {
        this.s = settings;
    }

    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }

    public void setJavaScriptEnabled(boolean on) { s.setJavaScriptEnabled(on); }

    public String getUserAgentString() { return s.getUserAgentString(); }

    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }

    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }

    public void setAllowFileAccess(boolean on) { s.setAllowFileAccess(on); }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return LayoutAlgorithm.valueOf(s.getLayoutAlgorithm().name());
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setSupportMultipleWindows(boolean on) { s.setSupportMultipleWindows(on); }

    public void setAppCacheEnabled(boolean on) { appCacheEnabled = on; }

    public void setAppCacheMaxSize(long size) { appCacheMaxSize = size; }

    public void setAppCachePath(String path) { appCachePath = path; }

    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }

    public void setDomStorageEnabled(boolean on) { s.setDomStorageEnabled(on); }

    public void setDatabaseEnabled(boolean on) { s.setDatabaseEnabled(on); }

    public void setGeolocationEnabled(boolean on) { s.setGeolocationEnabled(on); }

    public PluginState getPluginState() { return pluginState; }

    public void setPluginState(PluginState state) { pluginState = state; }
}
