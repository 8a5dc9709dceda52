/*
 * Client-side Binder proxy that turns each IMeasurementService call into a transaction against the
 * remote service named by the descriptor string. Each method obtains a parcel from the base class,
 * writes its arguments in a fixed order and sends it under a numeric transaction code. The write
 * order and the code must match what the remote side reads, or it will misparse the call. Calls
 * with no result use transact, while calls with a result use transactForResult, read the value out
 * of the reply and then recycle it.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import binder.BinderProxy;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxy implements IMeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor has to equal the one the service checks for incoming transactions; the
        // trailing 1 is passed to BinderProxy unchanged.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override // app.measurement.IMeasurementService
    public final void addConditionalUserProperty(zzah property, zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, property);
        v2_2.b(data, requestInfo);
        // Code 12; the property is written before the request object, the reverse of
        // setConsentPolicy, which puts the request first.
        transact(data, 12);
    }

    @Override // app.measurement.IMeasurementService
    public final void setConsentPolicy(zzr requestInfo, zzaf consent) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        v2_2.b(data, consent);
        transact(data, 30);
    }

    @Override // app.measurement.IMeasurementService
    public final List getConditionalUserProperties(String packageName, String origin, String filter) {
        Parcel data = obtainParcel();
        // the first argument is always sent as null
        data.writeString(null);
        // Because the first slot is filled with null, packageName never reaches the service; only
        // origin and filter do, under code 17.
        data.writeString(origin);
        data.writeString(filter);
        Parcel reply = transactForResult(data, 17);
        // The list is built from the reply before it is recycled; reading from the reply after
        // recycle() would read a parcel that may already be reused.
        ArrayList result = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // app.measurement.IMeasurementService
    public final zzao fetchAppInfo(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        Parcel reply = transactForResult(data, 21);
        // Code 21; the single result is read back with zzao's CREATOR and cast to zzao.
        zzao appInfo = (zzao) v2_2.a(reply, zzao.CREATOR);
        reply.recycle();
        return appInfo;
    }

    @Override // app.measurement.IMeasurementService
    public final void uploadWithCallback(zzr requestInfo, Bundle bundle, UploadCallback callback) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        v2_2.b(data, bundle);
        // Code 31; the callback follows the bundle and goes through v2_2.c rather than the v2_2.b
        // used for the data arguments.
        v2_2.c(data, callback);
        transact(data, 31);
    }

    @Override // app.measurement.IMeasurementService
    public final void setDefaultEventParameters(Bundle bundle, zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, bundle);
        v2_2.b(data, requestInfo);
        transact(data, 19);
    }

    @Override // app.measurement.IMeasurementService
    public final byte[] getEventBytes(zzbh event, String packageName) {
        Parcel data = obtainParcel();
        v2_2.b(data, event);
        data.writeString(packageName);
        Parcel reply = transactForResult(data, 9);
        // Code 9; createByteArray returns a new array, so the bytes stay valid after the reply is
        // recycled.
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override // app.measurement.IMeasurementService
    public final void resetData(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        transact(data, 25);
    }

    @Override // app.measurement.IMeasurementService
    public final String getGmpAppId(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        Parcel reply = transactForResult(data, 11);
        // Code 11; the reply carries just one string.
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override // app.measurement.IMeasurementService
    public final void beginAppSession(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        transact(data, 4);
    }

    @Override // app.measurement.IMeasurementService
    public final void unregisterApp(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        transact(data, 6);
    }

    @Override // app.measurement.IMeasurementService
    public final void pauseCollection(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        // Pause and resume differ only in their code, 26 versus 27; swapping the codes would
        // invert the effect.
        transact(data, 26);
    }

    @Override // app.measurement.IMeasurementService
    public final void resumeCollection(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        transact(data, 27);
    }

    @Override // app.measurement.IMeasurementService
    public final List getUserProperties(String origin, String filter, boolean includeAll, zzr requestInfo) {
        Parcel data = obtainParcel();
        data.writeString(origin);
        data.writeString(filter);
        ClassLoader classLoader = v2_2.a;
        // The boolean travels as an int: includeAll true writes 1 and false writes 0, so the
        // service must read an int at this position.
        data.writeInt(includeAll ? 1 : 0);
        v2_2.b(data, requestInfo);
        // Code 14; here the request object comes last, after origin, filter and the flag.
        Parcel reply = transactForResult(data, 14);
        ArrayList result = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // app.measurement.IMeasurementService
    public final void logEvent(zzbh event, zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, event);
        v2_2.b(data, requestInfo);
        // Code 1; the event is written before the request object.
        transact(data, 1);
    }

    @Override // app.measurement.IMeasurementService
    public final void startBatchUpload(zzr requestInfo, zzoo options, BatchUploadCallback callback) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        v2_2.b(data, options);
        v2_2.c(data, callback);
        // Code 29; same layout as uploadWithCallback, with request, options and then the callback.
        transact(data, 29);
    }

    @Override // app.measurement.IMeasurementService
    public final void setSessionProperty(long time, String name, String value, String origin) {
        Parcel data = obtainParcel();
        // No request object is written: the time goes first as a long, then name, value and origin
        // as strings, under code 10.
        data.writeLong(time);
        data.writeString(name);
        data.writeString(value);
        data.writeString(origin);
        transact(data, 10);
    }

    @Override // app.measurement.IMeasurementService
    public final List getConditionalUserPropertiesForApp(String origin, String filter, zzr requestInfo) {
        Parcel data = obtainParcel();
        data.writeString(origin);
        data.writeString(filter);
        v2_2.b(data, requestInfo);
        // Code 16 returns zzah items, like getConditionalUserProperties under code 17, but this
        // one writes origin, filter and the request object, not a null package slot first.
        Parcel reply = transactForResult(data, 16);
        ArrayList result = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // app.measurement.IMeasurementService
    public final void setUserAttribute(zzpl attribute, zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, attribute);
        v2_2.b(data, requestInfo);
        // Code 2; the attribute goes before the request object.
        transact(data, 2);
    }

    @Override // app.measurement.IMeasurementService
    public final void resetAppData(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        // Code 18; only the request object is sent, as for markAppStarted under code 20.
        transact(data, 18);
    }

    @Override // app.measurement.IMeasurementService
    public final void markAppStarted(zzr requestInfo) {
        Parcel data = obtainParcel();
        v2_2.b(data, requestInfo);
        transact(data, 20);
    }

    @Override // app.measurement.IMeasurementService
    public final List getFilteredUserProperties(String packageName, String origin, String filter, boolean includeAll) {
        Parcel data = obtainParcel();
        // the first argument is always sent as null
        data.writeString(null);
        data.writeString(origin);
        data.writeString(filter);
        ClassLoader classLoader = v2_2.a;
        // Same int encoding for includeAll as getUserProperties, but no request object follows it;
        // code 15.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = transactForResult(data, 15);
        // Element type here is zzpl, the same as getUserProperties.
        ArrayList result = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return result;
    }
}
