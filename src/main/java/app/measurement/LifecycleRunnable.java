/*
 * Handles activity resume and pause on the measurement worker thread, chosen by kind: 0 is resume
 * and any other value is pause. Pause logs the time, posts a DeferredRunnable to the timer's
 * handler after two seconds and records it as the timer's pending runnable. Resume removes that
 * runnable if it is still queued and clears both background markers. It may also restart the
 * engagement clock at the resume time, and it refreshes the delayed task when the app is enabled.
 * A resume within two seconds of a pause therefore stops the deferred pause work from running.
 */
package app.measurement;

import android.os.SystemClock;

import clocks.Clock;
import refresh.DelayedRunnable;
import timing.ActivityTimer;
import tracking.ElapsedClock;

import java.util.Objects;

public final class LifecycleRunnable implements Runnable {

    public final long time;
    public final MeasurementService owner;
    public final int kind;

    public LifecycleRunnable(MeasurementService owner, long time, int kind) {
        this.kind = kind;
        // Both branches store the same fields; the kind only changes what run does.
        switch (this.kind) {
            case 1:
                this.time = time;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;

            default:
                this.time = time;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MeasurementService service = this.owner;
                ElapsedClock clock = service.clock;
                service.checkOnWorkerThread();
                service.ensureHandler();
                AppService app = (AppService) service.host;
                Logger logger = app.logger;
                AppService.checkComponent(logger);
                EventLogger verbose = logger.verbose;
                long resumeTime = this.time;
                verbose.logWithValue(resumeTime, "Activity resumed, time");
                ConfigReader config = app.config;
                // The labelled block lets the background check skip the clock reset by breaking
                // out without leaving run.
                resetClock: {
                    // With the flag on, the clock restarts when engagement is always tracked or
                    // the service's own inBackground field is set; with it off, the persisted
                    // backgroundState is consulted instead.
                    if (config.isFlagEnabled(null, FlagRegistry.ENGAGEMENT_ON_RESUME)) {
                        if (config.alwaysTracksEngagement() || service.inBackground) {
                            ((MeasurementService) clock.owner).checkOnWorkerThread();
                            ((ActionTask) clock.task).cancel();
                            // The clock task is cancelled first, and then both times are set to
                            // the resume time, so measurement restarts from this moment.
                            clock.resumeTime = resumeTime;
                            clock.updateTime = resumeTime;
                        }
                    } else {
                        if (!config.alwaysTracksEngagement()) {
                            ServiceStore store = app.store;
                            AppService.checkStore(store);
                            if (!store.backgroundState.get()) {
                                break resetClock;
                            }
                        }
                        ((MeasurementService) clock.owner).checkOnWorkerThread();
                        ((ActionTask) clock.task).cancel();
                        clock.resumeTime = resumeTime;
                        clock.updateTime = resumeTime;
                    }
                }
                // This runs after the reset check because the markers read there are cleared
                // below; clearing them first would make the check see the app as foreground every
                // time.
                ActivityTimer activityTimer = service.eventRouter;
                MeasurementService timerService = (MeasurementService) activityTimer.service;
                timerService.checkOnWorkerThread();
                DeferredRunnable pending = (DeferredRunnable) activityTimer.pending;
                if (pending != null) {
                    // Removes the deferred pause runnable if it is still queued on the handler.
                    timerService.handler.removeCallbacks(pending);
                }
                ServiceStore store = ((AppService) timerService.host).store;
                AppService.checkStore(store);
                store.backgroundState.set(false);
                timerService.checkOnWorkerThread();
                timerService.inBackground = false;
                DelayedRunnable delayed = service.refreshTask;
                MeasurementService refreshService = (MeasurementService) delayed.parent;
                refreshService.checkOnWorkerThread();
                AppService refreshApp = (AppService) refreshService.host;
                boolean enabled = refreshApp.isEnabled();
                Clock systemClock = refreshApp.systemClock;
                if (enabled) {
                    systemClock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime;
                    // Elapsed realtime is passed only when this flag is on; otherwise refresh
                    // receives 0.
                    if (refreshApp.config.isFlagEnabled(null, FlagRegistry.ELAPSED_REFRESH_TIME)) {
                        systemClock.getClass();
                        elapsedRealtime = SystemClock.elapsedRealtime();
                    } else {
                        elapsedRealtime = 0L;
                    }
                    delayed.refresh(currentTimeMillis, elapsedRealtime);
                }
                return;
            }

            default:
                MeasurementService service = this.owner;
                service.checkOnWorkerThread();
                service.ensureHandler();
                AppService app = (AppService) service.host;
                Logger logger = app.logger;
                AppService.checkComponent(logger);
                EventLogger verbose = logger.verbose;
                long pauseTime = this.time;
                verbose.logWithValue(pauseTime, "Activity paused, time");
                ActivityTimer activityTimer = service.eventRouter;
                MeasurementService timerService = (MeasurementService) activityTimer.service;
                ((AppService) timerService.host).systemClock.getClass();
                // Captures wall-clock now plus the pause time given to this runnable, so the
                // deferred work has both.
                DeferredRunnable deferredRunnable = new DeferredRunnable(activityTimer, System.currentTimeMillis(), pauseTime);
                activityTimer.pending = deferredRunnable;
                // Two-second delay; storing the runnable in pending first lets a later resume
                // remove it.
                timerService.handler.postDelayed(deferredRunnable, 2000L);
                // When engagement is always tracked, the clock task is cancelled at pause as well.
                if (app.config.alwaysTracksEngagement()) {
                    ((ActionTask) service.clock.task).cancel();
                }
                return;
        }
    }
}
