/*
 * Holder for one mediation initialization callback, kept in FacebookInitManager's list until
 * initialization reports back.
 */
package eltavio;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class PendingInitCallback {
    public final InitializationCompleteCallback callback;

    public PendingInitCallback(InitializationCompleteCallback callback) {
        this.callback = callback;
    }
}
