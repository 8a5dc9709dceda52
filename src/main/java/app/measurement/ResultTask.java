/*
 * Runnable whose behaviour is picked by kind, each branch working on a shared AtomicReference.
 * Kinds 0 and 1 look up an int or long setting for the current app's package and store it while
 * holding the reference's monitor, then notify a waiter. Kind 2 and any other kind instead queue a
 * FetchTask through the MeasurementManager, with code 17 or 18, handing it the same reference.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzls;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultTask implements Runnable {
    public final int kind;
    public final com.google.android.gms.measurement.internal.b_2 owner;
    public final AtomicReference resultRef;

    // the boolean only selects this overload, which skips the null check
    public ResultTask(com.google.android.gms.measurement.internal.b_2 owner, AtomicReference resultRef, int kind, boolean ignored) {
        this.kind = kind;
        this.owner = owner;
        this.resultRef = resultRef;
    }

    /**
     * Both switch branches do the same work, so kind 1 and every other kind are built identically,
     * and a null owner throws NullPointerException.
     */
    public ResultTask(com.google.android.gms.measurement.internal.b_2 owner, AtomicReference resultRef, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.resultRef = resultRef;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            default:
                this.resultRef = resultRef;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                AtomicReference atomicReference = this.resultRef;
                synchronized (atomicReference) {
                    try {
                        AppContext appContext = (AppContext) this.owner.app;
                        // The app's package name keys the setting lookup; if the lookup throws,
                        // set() is skipped and the waiter still wakes, finding the old value.
                        atomicReference.set(appContext.settings.getIntConfig(appContext.getAppInfo().getPackageName(), TransportParams.intConfigParam));
                        return;
                    } finally {
                        // notify() sits in finally inside the synchronized block, so the monitor
                        // is held as Object.notify requires and a waiting thread wakes even when
                        // the lookup fails.
                        atomicReference.notify();
                    }
                }
            }
            case 1: {
                AtomicReference atomicReference = this.resultRef;
                synchronized (atomicReference) {
                    try {
                        AppContext appContext = (AppContext) this.owner.app;
                        // Same flow as kind 0, but it reads a long setting.
                        atomicReference.set(appContext.settings.getLongConfig(appContext.getAppInfo().getPackageName(), TransportParams.longConfigParam));
                        return;
                    } finally {
                        atomicReference.notify();
                    }
                }
            }
            case 2: {
                com.google.android.gms.measurement.internal.b_2 owner = this.owner;
                RuntimeState state = ((AppContext) owner.app).runtime;
                // The runtime state must be present; its extras become the Bundle sent with fetch
                // code 17.
                AppContext.checkNotNull(state);
                Bundle bundle = state.extras.toBundle();
                MeasurementManager measurementManager = ((AppContext) owner.app).getMeasurementManager();
                AtomicReference atomicReference = this.resultRef;
                measurementManager.onServiceEvent();
                measurementManager.checkInitialized();
                zzr requestInfo = measurementManager.buildRequestInfo(false);
                // Unlike kinds 0 and 1, this branch neither sets nor notifies the reference; it
                // only passes it to the FetchTask.
                measurementManager.runTask(new tasks.FetchTask(measurementManager, atomicReference, requestInfo, bundle, 17));
                return;
            }
            default: {
                MeasurementManager measurementManager = ((AppContext) this.owner.app).getMeasurementManager();
                // Any kind outside 0 to 2 lands here and sends an SGTM-client option object under
                // code 18 instead of the extras bundle.
                zzoo sgtmClient = zzoo.o(zzls.SGTM_CLIENT);
                AtomicReference atomicReference = this.resultRef;
                measurementManager.onServiceEvent();
                measurementManager.checkInitialized();
                zzr requestInfo = measurementManager.buildRequestInfo(false);
                measurementManager.runTask(new tasks.FetchTask(measurementManager, atomicReference, requestInfo, sgtmClient, 18));
                return;
            }
        }
    }
}
