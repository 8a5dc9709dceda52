/*
 * Declares the remote calls a measurement service accepts over Binder, as the interface extends
 * IInterface. Most calls carry a zzr request object as their identity argument, and the rest pass
 * a package name, origin or filter strings instead. Results come back as nothing, a single value,
 * raw bytes, or an untyped List whose element type is fixed by the implementation.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void addConditionalUserProperty(zzah property, zzr requestInfo);

    void setConsentPolicy(zzr requestInfo, zzaf consent);

    List getConditionalUserProperties(String packageName, String origin, String filter);

    zzao fetchAppInfo(zzr requestInfo);

    /**
     * Returns nothing, so in this signature the callback is the only way anything comes back to
     * the caller.
     */
    void uploadWithCallback(zzr requestInfo, Bundle bundle, UploadCallback callback);

    void setDefaultEventParameters(Bundle bundle, zzr requestInfo);

    byte[] getEventBytes(zzbh event, String packageName);

    void resetData(zzr requestInfo);

    String getGmpAppId(zzr requestInfo);

    void beginAppSession(zzr requestInfo);

    void unregisterApp(zzr requestInfo);

    void pauseCollection(zzr requestInfo);

    void resumeCollection(zzr requestInfo);

    List getUserProperties(String origin, String filter, boolean includeAll, zzr requestInfo);

    void logEvent(zzbh event, zzr requestInfo);

    void startBatchUpload(zzr requestInfo, zzoo options, BatchUploadCallback callback);

    /**
     * Takes no request object; the call is described only by the time and the three strings.
     */
    void setSessionProperty(long time, String name, String value, String origin);

    List getConditionalUserPropertiesForApp(String origin, String filter, zzr requestInfo);

    void setUserAttribute(zzpl attribute, zzr requestInfo);

    void resetAppData(zzr requestInfo);

    void markAppStarted(zzr requestInfo);

    List getFilteredUserProperties(String packageName, String origin, String filter, boolean includeAll);
}
