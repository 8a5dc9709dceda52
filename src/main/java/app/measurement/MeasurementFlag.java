/*
 * Resolves a fixed set of measurement configuration values by number. Each constant holds an
 * index, and resolve switches on it to read one flag and return its current value boxed as Long,
 * Integer, Boolean, String or Double. Most cases call a lookup on a holder's static field with a
 * flag key. The double flag is built lazily and cached in a shared atomic array, while cases 25 to
 * 28 and the default read a flag already held in a static field. Callers must know each index's
 * runtime type, because resolve returns Object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.C5_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.Q0_2;
import com.google.android.gms.internal.measurement.S0_2;
import com.google.android.gms.internal.measurement.T0_2;
import com.google.android.gms.internal.measurement.U0_2;
import com.google.android.gms.internal.measurement.V0_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.d2;
import com.google.android.gms.internal.measurement.j1;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.z2_2;
import com.google.android.gms.internal.measurement.z5;

import app.measurement.FlagSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance is one flag selector whose only state is its final index, so the constants carry
 * nothing else.
 */
public final class MeasurementFlag implements QuestionSelectCallback {
    /**
     * Each constant's index picks the case with the same number in resolve, so reordering these
     * without changing the switch would return another flag's value.
     */
    public static final MeasurementFlag uploadMinimumDelay = new MeasurementFlag(0);
    public static final MeasurementFlag staleDataDeletionInterval = new MeasurementFlag(1);
    public static final MeasurementFlag initialUploadDelayTime = new MeasurementFlag(2);
    public static final MeasurementFlag retryTime = new MeasurementFlag(3);
    public static final MeasurementFlag maxQueueTime = new MeasurementFlag(4);
    public static final MeasurementFlag maxCurrencyTracked = new MeasurementFlag(5);
    public static final MeasurementFlag serviceIdleDisconnectMillis = new MeasurementFlag(6);
    public static final MeasurementFlag testBooleanFlag = new MeasurementFlag(7);
    public static final MeasurementFlag urlAuthority = new MeasurementFlag(8);
    public static final MeasurementFlag testCachedLongFlag = new MeasurementFlag(9);
    public static final MeasurementFlag testDoubleFlag = new MeasurementFlag(10);
    public static final MeasurementFlag maxItemScopedCustomParameters = new MeasurementFlag(11);
    public static final MeasurementFlag maxBundlesPerIteration = new MeasurementFlag(12);
    public static final MeasurementFlag appInstanceIdTtl = new MeasurementFlag(13);
    public static final MeasurementFlag minAdServicesVersion = new MeasurementFlag(14);
    public static final MeasurementFlag attributionUriScheme = new MeasurementFlag(15);
    public static final MeasurementFlag attributionUriPath = new MeasurementFlag(16);
    public static final MeasurementFlag attributionAppAllowlist = new MeasurementFlag(17);
    public static final MeasurementFlag attributionEventParams = new MeasurementFlag(18);
    public static final MeasurementFlag maxBatchSize = new MeasurementFlag(19);
    public static final MeasurementFlag maxRetryDelaySeconds = new MeasurementFlag(20);
    public static final MeasurementFlag maxTriggerUrisQueriedAtOnce = new MeasurementFlag(21);
    public static final MeasurementFlag bundleForAllAppsOnBackgrounded = new MeasurementFlag(22);
    public static final MeasurementFlag notifyAppDelayMillis = new MeasurementFlag(23);
    public static final MeasurementFlag scopedLongFlag = new MeasurementFlag(24);
    public static final MeasurementFlag booleanFlagOne = new MeasurementFlag(25);
    public static final MeasurementFlag booleanFlagTwo = new MeasurementFlag(26);
    public static final MeasurementFlag booleanFlagThree = new MeasurementFlag(27);
    public static final MeasurementFlag flagWithProvider = new MeasurementFlag(28);
    /**
     * Index 29 has no case of its own, so it is served by the default branch.
     */
    public static final MeasurementFlag flagWithDefault = new MeasurementFlag(29);
    public final int index;

    /**
     * The constructor accepts any int, and an index outside 0 to 28 lands in the default branch
     * rather than failing.
     */
    public MeasurementFlag(int index) {
        this.index = index;
    }

    /**
     * The runtime type depends on the index: Long for 0 to 4, 6, 9, 13 and 24; Integer for 5, 11,
     * 12, 14, 19 to 21, 23 and 28; Boolean for 7, 22, 25 to 27 and the default; String for 8 and
     * 15 to 18; Double for 10.
     */
    @Override
    public final Object resolve() {
        // Reading the registry makes sure its class is initialized before any flag is read.
        List flags = FlagRegistry.flags;
        switch (index) {
            // The getClass call only makes a null supplier result fail with a
            // NullPointerException; the flag value itself is read through the static field, not
            // through that result.
            case 0:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(28, 500L, "measurement.upload.minimum_delay").get();
            case 1:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(53, 86400000L, "measurement.upload.stale_data_deletion_interval").get();
            case 2:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(64, 15000L, "measurement.upload.initial_upload_delay_time").get();
            case 3:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(77, 1800000L, "measurement.upload.retry_time").get();
            case 4:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(73, 518400000L, "measurement.upload.max_queue_time").get();
            case 5:
                ((S0_2) Q0_2.b.get()).getClass();
                // The Long is narrowed to int, so callers get an Integer: a stored 4 comes back as
                // Integer 4, and a value outside the int range would wrap instead of failing.
                return (int) ((Long) S0_2.a.f(17, 4L, "measurement.lifetimevalue.max_currency_tracked").get()).longValue();
            case 6:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(36, 5000L, "measurement.service_client.idle_disconnect_millis").get();
            case 7:
                ((E1_2) C1_2.b.get()).getClass();
                // Boolean lookups take the key second and the literal value last, the reverse of
                // the Long lookups.
                return (Boolean) E1_2.a.b(0, "measurement.test.boolean_flag", false).get();
            case 8:
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(7, "measurement.config.url_authority", "app-measurement.com").get();
            case 9:
                ((E1_2) C1_2.b.get()).getClass();
                return (Long) E1_2.a.f(1, -1L, "measurement.test.cached_long_flag").get();
            case 10:
                ((E1_2) C1_2.b.get()).getClass();
                r2_2 flagFactory = E1_2.a;
                // Slot 2 of the factory's AtomicReferenceArray holds the shared double flag once
                // created, and an empty slot means no thread has stored one yet.
                AtomicReferenceArray cache = (AtomicReferenceArray) flagFactory.b;
                C5_2 doubleFlag = (C5_2) cache.get(2);
                // Create the flag lazily and cache it; if another thread won the race, use its instance.
                if (doubleFlag == null) {
                    // The new flag is bound to the FlagSource reached through the factory's c
                    // field.
                    FlagSource source = (FlagSource) ((z2_2) flagFactory.c).b;
                    doubleFlag = new z5("measurement.test.double_flag", source);
                    // compareAndSet installs this instance only if the slot is still empty; the
                    // loop retries while the slot stays empty and stops once any thread has stored
                    // a flag there.
                    do {
                        if (cache.compareAndSet(2, null, doubleFlag)) {
                            return (Double) doubleFlag.get();
                        }
                    } while (cache.get(2) == null);
                    // Another thread stored first, so the locally built flag is discarded and the
                    // stored one is used, keeping one instance per factory; getClass fails fast if
                    // the slot were null.
                    doubleFlag = (C5_2) cache.get(2);
                    doubleFlag.getClass();
                }
                return (Double) doubleFlag.get();
            case 11:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(23, 27L, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue();
            case 12:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue();
            case 13:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            case 14:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(26, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
            case 15:
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(60, "measurement.rb.attribution.uri_scheme", "https").get();
            case 16:
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
            case 17:
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(32, "measurement.rb.attribution.app_allowlist", "").get();
            case 18:
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(13, "measurement.rb.attribution.event_params", "value|currency").get();
            case 19:
                ((S0_2) Q0_2.b.get()).getClass();
                    return (int) ((Long) S0_2.a.f(75, 65536L, "measurement.upload.max_batch_size").get()).longValue();
            case 20:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(54, 16L, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue();
            case 21:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(25, 0L, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue();
            case 22:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Boolean) S0_2.a.b(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
            case 23:
                ((S0_2) Q0_2.b.get()).getClass();
                return (int) ((Long) S0_2.a.f(30, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            case 24:
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(11, 3600000L, "45769094").get();
            case 25:
                ((o1_2) (n1_2) m1_2.b.a.get()).getClass();
                return (Boolean) o1_2.b.get();
            case 26:
                ((o1_2) (n1_2) m1_2.b.a.get()).getClass();
                return (Boolean) o1_2.c.get();
            case 27:
                ((d2) (c2_2) b2_2.b.a.get()).getClass();
                return (Boolean) d2.a.get();
            case 28:
                ((V0_2) (U0_2) T0_2.b.a.get()).getClass();
                return (int) ((Long) V0_2.a.get()).longValue();
            // Every index without its own case, including 29, returns this Boolean.
            default:
                ((l1_2) (k1_2) j1.b.a.get()).getClass();
                return (Boolean) l1_2.b.get();
        }
    }
}
