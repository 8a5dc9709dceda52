/*
 * Audience Network init listener that, when initialization reports back, notifies each callback in
 * pendingCallbacks of success or failure and then empties the list. A failure reaches each
 * callback as the message of an AdError built with code 104, the SDK's message and the mediation
 * adapter domain.
 */
package eltavio;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;

import java.util.ArrayList;

public final class FacebookInitManager implements AudienceNetworkAds.InitListener {
    public static FacebookInitManager instance;
    public final ArrayList<PendingInitCallback> pendingCallbacks = new ArrayList<>();
    public boolean initialized = false;
    public boolean succeeded = false;

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        initialized = false;
        // succeeded keeps the outcome of the latest report.
        succeeded = initResult.isSuccess();

        for (PendingInitCallback pendingCallback : pendingCallbacks) {
            if (initResult.isSuccess()) {
                pendingCallback.callback.onInitializationSucceeded();
            } else {
                AdError adapterError = new AdError(
                        104, initResult.getMessage(), "com.google.ads.mediation.facebook");
                // Only the AdError's message string reaches the callback, not the error object.
                pendingCallback.callback.onInitializationFailed(adapterError.getMessage());
            }
        }
        // Clearing after the loop means each queued callback is told about one result only.
        pendingCallbacks.clear();
    }

}
