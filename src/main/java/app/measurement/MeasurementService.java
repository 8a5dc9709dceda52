/*
 * Measurement component that, at construction, builds an elapsed-time clock and an ActivityTimer
 * bound to itself, and creates a main-looper handler lazily.
 */
package app.measurement;

import android.os.Looper;
import android.os.SystemClock;
import timing.ElapsedClock;
import handlers.LooperHandler;
import timers.ActivityTimer;
import tasks.DelayedRunnable;

public final class MeasurementService extends InitializableComponent {

    public final ActivityTimer eventRouter;
    public LooperHandler handler;
    public final ElapsedClock clock;
    public boolean enabled = true;
    public final DelayedRunnable refreshTask = new DelayedRunnable(this, 17);


    public MeasurementService(AppContext context) {
        super(context);
        ElapsedClock clock1 = new ElapsedClock();
        clock1.service = this;
        clock1.listener = new RunnableParams(clock1, (AppContext) host, 0);
        // Start and last times begin equal, both taken from the boot-relative clock.
        clock1.startTime = SystemClock.elapsedRealtime();
        clock1.lastTime = clock1.startTime;
        this.clock = clock1;
        this.eventRouter = new ActivityTimer(this);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    public final void ensureHandler() {
        // Runs on every call, before the null check; the handler is created once, on the main
        // looper, then reused.
        onServiceEvent();
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper(), 1);
        }
    }
}
