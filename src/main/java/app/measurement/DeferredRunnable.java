/*
 * Runnable posted when an activity pauses, holding the wall-clock time and the pause time it was
 * built with. When it runs, it hands itself, wrapped in a DelayedAction of kind 5, to the app's
 * scheduler.
 */
package app.measurement;

import helpers.DelayedAction;
import timing.ActivityTimer;

import java.util.Objects;

public final class DeferredRunnable implements Runnable {

    public final long time;
    public final ActivityTimer owner;
    public final long startTime;


    public DeferredRunnable(ActivityTimer owner, long time, long startTime) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.time = time;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        ServiceHandler scheduler = ((AppService) ((MeasurementService) this.owner.service).host).scheduler;
        AppService.checkComponent(scheduler);
        scheduler.post(new DelayedAction(this, 5));
    }
}
