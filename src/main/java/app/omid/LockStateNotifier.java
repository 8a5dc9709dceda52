/*
 * Tells every registered ad session's web view whether the device counts as locked; a screen that
 * is off also counts as locked. updateLockState folds its two flags into one value and compares it
 * with the same fold of the stored fields. It sends setDeviceLockState through WebViewBridge only
 * when the two differ.
 */
package app.omid;

import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.publisher.a_2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

import session.TrackedAdSession;

public final class LockStateNotifier {
    public final static LockStateNotifier instance;
    public WeakReference activityRef;
    public boolean keyguardLocked;
    public boolean screenOff;

    public final void updateLockState(boolean deviceLocked, boolean screenOff){
        boolean locked;
        boolean wasLocked;
        if (!screenOff && !deviceLocked) {
            locked = false;
        } else {
            locked = true;
        }

        // Example: with stored keyguardLocked=false and screenOff=false, wasLocked is false. A
        // call with (false, true) gives locked=true, so sessions receive "locked"; a call with
        // (false, false) returns at once.
        if (!this.screenOff) {
            wasLocked = this.keyguardLocked;
        } else {
            wasLocked = true;
        }

        // Sessions are only notified when the combined lock state differs from the stored one
        if (locked == wasLocked) {
            return;
        }

        Iterator iter = Collections.unmodifiableCollection(SessionRegistry.instance.sessions).iterator();

        while(iter.hasNext()) {
            TrackedAdSession session = (TrackedAdSession)iter.next();
            a_2 omid = session.publisher;
            boolean nowLocked;
            // Recomputes the same value as locked, so every session receives the same string.
            if (!screenOff && !deviceLocked) {
                nowLocked = false;
            } else {
                nowLocked = true;
            }

            // Sessions whose publisher's b is empty are skipped.
            if (omid.b.get() != null) {
                String state;
                if (nowLocked) {
                    state = "locked";
                } else {
                    state = "unlocked";
                }

                WebView webView = omid.i();
                Object[] args = new Object[]{state};
                WebViewBridge.instance.callBridge(webView, "setDeviceLockState", args);
            }
        }
    }

    static {
        final LockStateNotifier notifier = new LockStateNotifier();
        notifier.keyguardLocked = false;
        notifier.screenOff = false;
        instance = notifier;
    }
}
