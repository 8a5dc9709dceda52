/*
 * Stores the application context, two optional Long bounds and values copied from an optional zzdb
 * at construction time. When that object is null, collectionEnabled stays true, and
 * defaultEnabled, identifier and lastUpdated keep their Java defaults: null, null and 0.
 */
package app.measurement;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdb;

import common.Checks;

public final class MeasurementSettings {
    public final Context appContext;
    public boolean collectionEnabled = true;
    public Boolean defaultEnabled;
    public String identifier;
    public long lastUpdated;
    public final Long lowerBound;
    public zzdb settings;
    public final Long upperBound;

    public MeasurementSettings(Context context, zzdb settings, Long lowerBound, Long upperBound) {
        Checks.checkNotNull(context);
        // The application context is kept rather than the passed context, and it is itself checked
        // for null.
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
        if (settings != null) {
            this.settings = settings;
            this.collectionEnabled = settings.c;
            this.identifier = settings.e;
            this.lastUpdated = settings.b;
            BaseBundle bundle = settings.d;
            if (bundle != null) {
                // Stays null when bundle d is absent; a bundle without the key yields true.
                this.defaultEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
