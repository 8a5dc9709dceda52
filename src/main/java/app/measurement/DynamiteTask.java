/*
 * Runs one of two measurement actions on the service's AppContext, picked by kind: kind 0 prepares
 * the measurement manager and queues a SubmitTask with fresh metadata and the callback, while any
 * other kind sends the callback whether the context's enabled flag is set.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.I2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzr;
import work.SubmitTask;

/** Dynamite service task. */
public final class DynamiteTask implements Runnable {

    public final I2 callback;

    public final AppMeasurementDynamiteService service;
    public final int kind;

    public DynamiteTask(AppMeasurementDynamiteService service, I2 i32, int i) {
        this.kind = i;
        this.callback = i32;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MeasurementManager manager = this.service.a.getMeasurementManager();
                I2 listener = this.callback;
                manager.beginCall();
                manager.checkReady();
                zzr metadata = manager.createMetadata(false);
                manager.enqueue(new SubmitTask(manager, metadata, listener, false, 19));
                break;
            default:
            EventsWriter eventsWriter = this.service.a.eventsWriter;
            // The writer must already be initialized before its result can be sent.
            AppContext.requireInitialized(eventsWriter);
            AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
            AppContext appContext = appMeasurementDynamiteService.a;
            boolean enabled = true;
            // A null flag counts as disabled, so a Boolean that was never set reports false
            // instead of failing on unboxing.
            if (appContext.enabled == null || !appContext.enabled) {
                enabled = false;
            }
            eventsWriter.sendResult(this.callback, enabled);
                break;
        }
    }
}
