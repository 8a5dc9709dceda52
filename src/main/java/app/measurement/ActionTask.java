/*
 * Runs one of three deferred jobs chosen by the kind passed at construction, casting the untyped
 * target to the type that job needs. Kind 0 brings an elapsed-time clock and the session tracker
 * up to the current elapsed realtime. Kind 1 starts an upload through a scheduler. Any other kind
 * sends one trigger broadcast to the next queued package. The cast in each branch throws
 * ClassCastException if the target does not match the kind.
 */
package app.measurement;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import clocks.Clock;
import com.google.android.gms.measurement.internal.d_2;
import compat.BroadcastCompat;
import tracking.ElapsedClock;

public final class ActionTask extends SheetCollapseAction {

    public final Object target;
    public final int kind;

    public ActionTask(Object target, MeasurementHost helper, int kind) {
        super(helper);
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void runTask() {
        switch (this.kind) {
            case 0: {
                ElapsedClock clock = (ElapsedClock) this.target;
                MeasurementService service = (MeasurementService) clock.owner;
                service.checkOnWorkerThread();
                AppService app = (AppService) service.host;
                // getClass() here only forces a null check on the system clock before
                // elapsedRealtime is read.
                app.systemClock.getClass();
                clock.update(SystemClock.elapsedRealtime(), false, false);
                SessionTracker tracker = app.sessionTracker;
                AppService.checkTracker(tracker);
                app.systemClock.getClass();
                tracker.recordTime(SystemClock.elapsedRealtime());
                return;

            }

            case 1:
                UploadScheduler scheduler = (UploadScheduler) this.target;
                scheduler.ensureInitialized();
                Logger logger = ((AppService) scheduler.host).logger;
                AppService.checkComponent(logger);
                logger.verbose.log("Starting upload from DelayedRunnable");
                scheduler.service.l();
                return;

            default:
                d_2 service = (d_2) this.target;
                service.L().checkOnWorkerThread();
                // When the queue yields null nothing is broadcast, but the call after the if block
                // still runs.
                String packageName = (String) service.q.pollFirst();
                if (packageName != null) {
                    ((Clock) service.f0()).getClass();
                    service.I = SystemClock.elapsedRealtime();
                    service.s().verbose.logWithValue(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    // Setting the package limits delivery of the intent to the one app taken from
                    // the queue.
                    intent.setPackage(packageName);
                    Context context = service.l.context;
                    // Below API 34 a plain broadcast is sent; from 34 on it carries the options
                    // bundle built by BroadcastCompat.configure.
                    if (Build.VERSION.SDK_INT < 34) {
                        context.sendBroadcast(intent);
                    } else {
                        BroadcastCompat.sendBroadcast(context, intent, BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                service.E();
                return;

        }
    }
}
