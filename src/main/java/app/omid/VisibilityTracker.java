/*
 * Stamps the time when visibility turns on and, while active, hands that time to every active ad
 * session. Only a false-to-true change of visible acts. lastTime only moves forward.
 */
package app.omid;

import com.iab.omid.library.mmadbridge.publisher.a_2;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import callbacks.StateCallback;
import keys.ClassKey;
import session.TrackedAdSession;

public final class VisibilityTracker implements StateListener {
    public final static VisibilityTracker instance;
    public boolean active;
    public ClassKey clock;
    public Date lastTime;
    public StateCallback stateTracker;
    public boolean visible;

    @Override
    public final void onStateChanged(boolean nowVisible) {
        // Repeated true calls do nothing until a false call resets visible.
        if (!this.visible && nowVisible) {
            this.clock.getClass();
            Date date = new Date();
            boolean isLater;
            // A reading equal to or earlier than lastTime is dropped, so no session receives a
            // time that is not later than the last stored one.
            if (this.lastTime == null || date.after(this.lastTime)) {
                isLater = true;
            } else {
                isLater = false;
            }

            if (isLater) {
                this.lastTime = date;
                // When active is false the time is still stored, so later readings are compared
                // against it.
                if (this.active) {
                    Iterator iter = Collections.unmodifiableCollection(SessionRegistry.instance.activeSessions).iterator();

                    while(iter.hasNext()) {
                        TrackedAdSession session = (TrackedAdSession)iter.next();
                        a_2 omid = session.publisher;
                        date = this.lastTime;
                        if (date != null) {
                            // Each session gets its own clone, so one publisher changing its Date
                            // cannot alter lastTime or another session's copy.
                            date = (Date)date.clone();
                        } else {
                            date = null;
                        }

                        omid.c(date);
                    }
                }
            }
        }

        // Runs on every call, including ignored ones, so the next rising edge is measured from the
        // latest flag.
        this.visible = nowVisible;
    }

    static {
        final StateCallback tracker = new StateCallback(2);
        final VisibilityTracker visibilityTracker = new VisibilityTracker();
        visibilityTracker.clock = new ClassKey(5);
        visibilityTracker.stateTracker = tracker;
        instance = visibilityTracker;
    }
}
