/*
 * Reports foreground changes and window focus for tracked ad sessions, reading the shared
 * SessionRegistry. onForegroundChanged turns its flag into a state string and pushes it through
 * WebViewBridge to each session's web view. hasFocusedView scans the active sessions for a view
 * with window focus.
 */
package app.omid;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.publisher.a_2;

import java.util.Collections;
import java.util.Iterator;

import callbacks.StateCallback;
import session.TrackedAdSession;

public final class ForegroundObserver extends StateCallback {
    public final static ForegroundObserver instance;

    public ForegroundObserver(int type) {
        super(type);
    }

    @Override
    public final boolean hasFocusedView() {
        // Iterates a read-only view of activeSessions. It returns true at the first session whose
        // view is still present and focused, and an empty list gives false.
        Iterator iter = Collections.unmodifiableCollection(SessionRegistry.instance.activeSessions).iterator();

        while(iter.hasNext()) {
            TrackedAdSession session = (TrackedAdSession)iter.next();
            View view = (View)session.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onForegroundChanged(boolean active) {
        // Walks sessions, not activeSessions, so every registered session is notified.
        Iterator iter = Collections.unmodifiableCollection(SessionRegistry.instance.sessions).iterator();

        while(true) {
            while(iter.hasNext()) {
                TrackedAdSession session = (TrackedAdSession)iter.next();
                a_2 omid = session.publisher;
                // A session whose publisher holds nothing in b is skipped without any bridge call.
                if (omid.b.get() != null) {
                    String state;
                    if (active) {
                        state = "foregrounded";
                    } else {
                        state = "backgrounded";
                    }

                    WebView view = omid.i();
                    // Example: active=true sends omidBridge.setState("foregrounded", ...) with a_4
                    // as the second argument, formatted by callBridge.
                    Object[] args = new Object[]{state, omid.a_4};
                    WebViewBridge.instance.callBridge(view, "setState", args);
                }
            }

            return;
        }
    }

    static {
        final ForegroundObserver observer = new ForegroundObserver(2);
        instance = observer;
    }
}
