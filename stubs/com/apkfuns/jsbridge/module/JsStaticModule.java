// Stand-in for the JsBridge library (com.apkfuns.jsbridge): base of a module whose
// @JSBridgeMethod methods appear directly on the page's window.<protocol> object.
package com.apkfuns.jsbridge.module;

public abstract class JsStaticModule {
}
