// Stand-in for the JsBridge library (com.apkfuns.jsbridge): global setting holding the protocol name.
package com.apkfuns.jsbridge;

public final class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();
    private String protocol = "JsBridge";

    private JsBridgeConfig() {}

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    /** Name of the object the page calls (window.&lt;protocol&gt;) and prefix of its prompt messages. */
    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }
}
