// Stand-in for the JsBridge library (com.apkfuns.jsbridge): exposes the @JSBridgeMethod methods of
// loaded modules to the page as window.<protocol>.<method>(args...). Each call reaches the app as a
// prompt message "<protocol>:{"method":..,"args":[..]}"; callJsPrompt runs the method by reflection
// and answers the prompt with {"value":..} (or {"error":..}), which the page's function returns.
package com.apkfuns.jsbridge;

import android.util.Log;

import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBridge {
    private static final String TAG = "JsBridge";
    /** method name -> (module instance, method) */
    private final Map<String, Object[]> methods = new LinkedHashMap<>();
    private boolean released;

    private JsBridge() {}

    @SafeVarargs
    public static JsBridge loadModule(Class<? extends JsStaticModule>... modules) {
        JsBridge bridge = new JsBridge();
        for (Class<? extends JsStaticModule> type : modules) {
            try {
                JsStaticModule module = type.getDeclaredConstructor().newInstance();
                for (Method m : type.getMethods()) {
                    if (m.isAnnotationPresent(JSBridgeMethod.class)) {
                        bridge.methods.put(m.getName(), new Object[]{module, m});
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot load module " + type, e);
            }
        }
        return bridge;
    }

    private static String protocol() {
        return JsBridgeConfig.getSetting().getProtocol();
    }

    /** Defines window.<protocol> in the page; call after each page load. */
    public void injectJs(WebView webView) {
        if (released || webView == null) return;
        JSONArray names = new JSONArray(methods.keySet());
        String js = "(function(){var p=" + JSONObject.quote(protocol()) + ";"
                + "if(window[p]&&window[p].__jsbridge)return;"
                + "function c(n,a){var r=prompt(p+':'+JSON.stringify({method:n,args:Array.prototype.slice.call(a)}));"
                + "if(r==null)return undefined;var o=JSON.parse(r);if(o.error)throw new Error(o.error);return o.value;}"
                + "var b={__jsbridge:true};" + names + ".forEach(function(n){b[n]=function(){return c(n,arguments);};});"
                + "window[p]=b;})();";
        webView.evaluateJavascript(js, null);
    }

    /** Handles a prompt message from the page; false when it is not a bridge call. */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        String prefix = protocol() + ":";
        if (released || message == null || !message.startsWith(prefix)) return false;
        JSONObject answer = new JSONObject();
        try {
            JSONObject call = new JSONObject(message.substring(prefix.length()));
            Object[] target = methods.get(call.optString("method"));
            if (target == null) throw new IllegalArgumentException("no method " + call.optString("method"));
            Method method = (Method) target[1];
            JSONArray args = call.optJSONArray("args");
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args == null ? null : args.opt(i), types[i]);
            }
            Object value = method.invoke(target[0], values);
            if (value != null) answer.put("value", value);
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            Log.e(TAG, "call failed: " + message, cause);
            try {
                answer.put("error", String.valueOf(cause));
            } catch (org.json.JSONException ignored) {
            }
        }
        if (result != null) result.confirm(answer.toString());
        return true;
    }

    /**
     * Arguments arrive as JSON text, so a JavaScript function passed as an argument reaches Java
     * as null. The JsBridge library would instead hand such a callback over as a JBCallback.
     */
    private static Object convert(Object arg, Class<?> type) {
        if (arg == null || arg == JSONObject.NULL) {
            if (!type.isPrimitive()) return null;
            arg = type == boolean.class ? (Object) Boolean.FALSE : (Object) 0;
        }
        if (type == JBMap.class) return arg instanceof JSONObject ? new JBMap((JSONObject) arg) : null;
        if (type == String.class) return String.valueOf(arg);
        if (type == int.class || type == Integer.class) return toNumber(arg).intValue();
        if (type == long.class || type == Long.class) return toNumber(arg).longValue();
        if (type == double.class || type == Double.class) return toNumber(arg).doubleValue();
        if (type == float.class || type == Float.class) return toNumber(arg).floatValue();
        if (type == boolean.class || type == Boolean.class) {
            return arg instanceof Boolean ? arg : Boolean.valueOf(String.valueOf(arg));
        }
        return type.isInstance(arg) ? arg : null;
    }

    private static Number toNumber(Object arg) {
        return arg instanceof Number ? (Number) arg : Double.valueOf(String.valueOf(arg));
    }

    /** After release the bridge answers no more calls. */
    public void release() {
        released = true;
        methods.clear();
    }
}
