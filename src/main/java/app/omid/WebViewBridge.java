/*
 * Builds a JavaScript call to omidBridge from a function name and arguments, then runs it in a
 * WebView on the view's own thread. callBridge formats the script and either runs it at once or
 * posts a ScriptTask to the view's handler. runScript evaluates the script, with a loadUrl
 * fallback.
 */
package app.omid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import callbacks.ScriptTask;

public final class WebViewBridge {
    public final static WebViewBridge instance;

    public final void callBridge(WebView webView, String function, Object... args) {
        // A null WebView means nothing is built or run.
        if (webView != null) {
            StringBuilder builder = new StringBuilder(128);
            builder.append("if(window.omidBridge!==undefined){omidBridge.");
            builder.append(function);
            builder.append("(");
            int n;
            if (args.length > 0) {
                // A null argument becomes the literal null, and non-string arguments are appended
                // through their toString.
                for (Object arg : args) {
                    if (arg == null) {
                        builder.append("null");
                    } else if (arg instanceof String) {
                        // JSON objects are passed as they are, other strings get quoted
                        String str = arg.toString();
                        if (!str.startsWith("{")) {
                            builder.append('"').append(str).append('"');
                        } else {
                            builder.append(str);
                        }
                    } else {
                        builder.append(arg);
                    }

                    builder.append(",");
                }

                // Removes the trailing comma left by the loop. With no arguments nothing was
                // appended, so the result is name().
                n = 1;
                builder.setLength(builder.length() - n);
            }

            builder.append(")}");
            // Example: ("setDeviceLockState", "locked") gives
            // if(window.omidBridge!==undefined){omidBridge.setDeviceLockState("locked")}, which
            // does nothing on pages without omidBridge.
            String script = builder.toString();
            Handler handler = webView.getHandler();
            n = 1;
            // Without a handler the script runs directly on the calling thread. It is posted only
            // when the caller's Looper differs from the view's.
            if (handler != null) {
                Looper looper = handler.getLooper();
                if (Looper.myLooper() != looper) {
                    n = 0;
                }

                if (n == 0) {
                    handler.post(new ScriptTask(
                            this, webView, script, 1
                    ));
                    return;
                }
            }

            runScript(webView, script);
        }

    }

    public static void runScript(WebView webView, String javascript) {
        // A null or empty script is ignored.
        if (webView != null && !TextUtils.isEmpty(javascript)) {
            try {
                webView.evaluateJavascript(javascript, null);
            } catch (IllegalStateException e) {
                StringBuilder builder = new StringBuilder();
                builder.append("javascript: ");
                builder.append(javascript);
                webView.loadUrl(builder.toString());
            }

        }
    }

    static {
        WebViewBridge bridge = new WebViewBridge();
        instance = bridge;
    }
}
