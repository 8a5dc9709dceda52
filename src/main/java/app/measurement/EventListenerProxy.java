/*
 * Forwards events to a remote listener: each onEvent call passes its timestamp, bundle, origin and
 * event name unchanged to the wrapped listener. A RemoteException from that call is caught and
 * written to the service's error log rather than thrown to the caller.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventListenerProxy implements EventListener {
    public final M2_2 listener;
    public final AppMeasurementDynamiteService service;

    public EventListenerProxy(AppMeasurementDynamiteService appMeasurementDynamiteService, M2_2 listener) {
        this.service = appMeasurementDynamiteService;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long timestamp, Bundle bundle, String origin, String eventName) {
        try {
            this.listener.q1(timestamp, bundle, origin, eventName);
        } catch (RemoteException e) {
            AppContext appContext = this.service.a;
            // With no AppContext on the service there is nowhere to log, so the failed delivery is
            // dropped silently.
            if (appContext != null) {
                ServiceLogger serviceLogger = appContext.logger;
                AppContext.checkComponent(serviceLogger);
                serviceLogger.errorLog.log(e, "Event listener threw exception");
            }
        }
    }
}
