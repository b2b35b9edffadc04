// Stand-in for the JsBridge library (com.apkfuns.jsbridge): a JS object passed by the page to a module method.
package com.apkfuns.jsbridge.module;

import org.json.JSONObject;

public class JBMap {
    private final JSONObject json;

    public JBMap(JSONObject json) {
        this.json = json;
    }

    /** The value as text, or null when the key is absent or null. */
    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
