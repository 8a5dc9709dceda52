/*
 * Exposes thirty measurement configuration values as QuestionSelectCallback instances. Each static
 * constant wraps a fixed index, and getValue switches on that index to fetch one value through
 * holder classes from the measurement package. Most branches pass a number, a literal and a
 * measurement.* key string to a method on S0_2.a or E1_2.a, then cast what its get() returns. The
 * last four branches read a Boolean from a static field instead. An instance keeps no state beyond
 * its final index, so a given constant always takes the same branch.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.Q0_2;
import com.google.android.gms.internal.measurement.S0_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.j1;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.internal.measurement.x1_2;

import java.util.List;

/**
 * Most constant names echo the key string their index reads, while boolFlagB to boolFlagE do not;
 * the value type a caller receives depends on which constant it holds.
 */
public final class QueueSongMoreDialogViewModel implements QuestionSelectCallback {
    /**
     * Indices run from 0 to 29 in declaration order and each matches a branch in getValue;
     * boolFlagE (29) is served by the default branch rather than an explicit case.
     */
    public static final QueueSongMoreDialogViewModel uploadDebugInterval = new QueueSongMoreDialogViewModel(0);
    public static final QueueSongMoreDialogViewModel alarmMinimumInterval = new QueueSongMoreDialogViewModel(1);
    public static final QueueSongMoreDialogViewModel blacklistRefreshInterval = new QueueSongMoreDialogViewModel(2);
    public static final QueueSongMoreDialogViewModel configUrlScheme = new QueueSongMoreDialogViewModel(3);
    public static final QueueSongMoreDialogViewModel uploadRetryCount = new QueueSongMoreDialogViewModel(4);
    public static final QueueSongMoreDialogViewModel googleSignalMaxQueueTime = new QueueSongMoreDialogViewModel(5);
    public static final QueueSongMoreDialogViewModel filterResultMaxCount = new QueueSongMoreDialogViewModel(6);
    public static final QueueSongMoreDialogViewModel serviceReconnectMillis = new QueueSongMoreDialogViewModel(7);
    public static final QueueSongMoreDialogViewModel testStringFlag = new QueueSongMoreDialogViewModel(8);
    public static final QueueSongMoreDialogViewModel testLongFlag = new QueueSongMoreDialogViewModel(9);
    public static final QueueSongMoreDialogViewModel testIntFlag = new QueueSongMoreDialogViewModel(10);
    public static final QueueSongMoreDialogViewModel experimentMaxIds = new QueueSongMoreDialogViewModel(11);
    public static final QueueSongMoreDialogViewModel maxEventParameterValueLength = new QueueSongMoreDialogViewModel(12);
    public static final QueueSongMoreDialogViewModel attributionCacheTtl = new QueueSongMoreDialogViewModel(13);
    public static final QueueSongMoreDialogViewModel uploadMaxBundles = new QueueSongMoreDialogViewModel(14);
    public static final QueueSongMoreDialogViewModel maxDailyDcuRealtimeEvents = new QueueSongMoreDialogViewModel(15);
    public static final QueueSongMoreDialogViewModel attributionUriAuthority = new QueueSongMoreDialogViewModel(16);
    public static final QueueSongMoreDialogViewModel engagementInterval = new QueueSongMoreDialogViewModel(17);
    public static final QueueSongMoreDialogViewModel attributionUserProperties = new QueueSongMoreDialogViewModel(18);
    public static final QueueSongMoreDialogViewModel attributionQueryParametersToRemove = new QueueSongMoreDialogViewModel(19);
    public static final QueueSongMoreDialogViewModel attributionMaxQueueTime = new QueueSongMoreDialogViewModel(20);
    public static final QueueSongMoreDialogViewModel attributionMinTimeAfterBoot = new QueueSongMoreDialogViewModel(21);
    public static final QueueSongMoreDialogViewModel maxTriggerRegistrationsPerDay = new QueueSongMoreDialogViewModel(22);
    public static final QueueSongMoreDialogViewModel notifyTriggerUrisOnBackgrounded = new QueueSongMoreDialogViewModel(23);
    public static final QueueSongMoreDialogViewModel defaultFlagValues = new QueueSongMoreDialogViewModel(24);
    public static final QueueSongMoreDialogViewModel uploadMaxBundleSize = new QueueSongMoreDialogViewModel(25);
    public static final QueueSongMoreDialogViewModel boolFlagB = new QueueSongMoreDialogViewModel(26);
    public static final QueueSongMoreDialogViewModel boolFlagC = new QueueSongMoreDialogViewModel(27);
    public static final QueueSongMoreDialogViewModel boolFlagD = new QueueSongMoreDialogViewModel(28);
    public static final QueueSongMoreDialogViewModel boolFlagE = new QueueSongMoreDialogViewModel(29);
    /**
     * Selects the branch in getValue; being final, an instance's value source never changes after
     * construction.
     */
    public final int index;

    /**
     * The constructor is public and does not check the index; any value outside 0 to 28 falls to
     * the default branch and reads the same flag as boolFlagE.
     */
    public QueueSongMoreDialogViewModel(int index) {
        this.index = index;
    }

    /**
     * Returns a Long, Integer, String or Boolean depending on the index; the declared type is
     * Object, so the result must be cast to the type that index produces.
     */
    @Override
    public final Object getValue() {
        switch (this.index) {
            case 0:
                // Reading the static field ConfigKeys.keys makes sure that class is initialized
                // before the value is fetched. The getClass call that follows throws
                // NullPointerException if the holder's get() returned null.
                List list = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // A null from get() passes the Long cast and is returned as null; only the Integer
                // branches unbox and would throw.
                return (Long) S0_2.a.f(9, 1000L, "measurement.upload.debug_upload_interval").get();
            case 1:
                List list2 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(27, 60000L, "measurement.alarm_manager.minimum_interval").get();
            case 2:
                List list3 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(34, 604800000L, "measurement.upload.refresh_blacklisted_config_interval").get();
            case 3:
                List list4 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // String branches use h instead of f and pass the key before the literal, the
                // reverse of the f calls.
                return (String) S0_2.a.h(8, "measurement.config.url_scheme", "https").get();
            case 4:
                List list5 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // Narrowing with (int) keeps the low 32 bits, so 6 stays 6, but 4294967302 would
                // also become 6. A null result throws NullPointerException at longValue.
                return Integer.valueOf((int) ((Long) S0_2.a.f(76, 6L, "measurement.upload.retry_count").get()).longValue());
            case 5:
                List list6 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            case 6:
                List list7 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // Same narrowing as index 4; the 200L literal would come back as Integer 200.
                return Integer.valueOf((int) ((Long) S0_2.a.f(22, 200L, "measurement.audience.filter_result_max_count").get()).longValue());
            case 7:
                List list8 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(38, 1000L, "measurement.service_client.reconnect_millis").get();
            case 8:
                List list9 = ConfigKeys.keys;
                ((E1_2) C1_2.b.get()).getClass();
                // Indices 8 to 10 go through C1_2 and E1_2 rather than Q0_2 and S0_2, and read
                // keys under measurement.test.
                return (String) E1_2.a.h(5, "measurement.test.string_flag", "---").get();
            case 9:
                List list10 = ConfigKeys.keys;
                ((E1_2) C1_2.b.get()).getClass();
                return (Long) E1_2.a.f(4, -1L, "measurement.test.long_flag").get();
            case 10:
                List list11 = ConfigKeys.keys;
                ((E1_2) C1_2.b.get()).getClass();
                // A negative Long keeps its sign while it fits in int, so -2L narrows to Integer
                // -2.
                return Integer.valueOf((int) ((Long) E1_2.a.f(3, -2L, "measurement.test.int_flag").get()).longValue());
            case 11:
                List list12 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return Integer.valueOf((int) ((Long) S0_2.a.f(21, 50L, "measurement.experiment.max_ids").get()).longValue());
            case 12:
                List list13 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return Integer.valueOf((int) ((Long) S0_2.a.f(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue());
            case 13:
                List list14 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // Returned as Long, unlike indices 12 and 14 on either side, which narrow to
                // Integer.
                return (Long) S0_2.a.f(61, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
            case 14:
                List list15 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return Integer.valueOf((int) ((Long) S0_2.a.f(67, 100L, "measurement.upload.max_bundles").get()).longValue());
            case 15:
                List list16 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // With the 1L literal this narrows to Integer 1.
                return Integer.valueOf((int) ((Long) S0_2.a.f(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue());
            case 16:
                List list17 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // String branch, read with h in the same argument order as index 3.
                return (String) S0_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
            case 17:
                List list18 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(12, 3600000L, "measurement.session.engagement_interval").get();
            case 18:
                List list19 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
            case 19:
                List list20 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (String) S0_2.a.h(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            case 20:
                List list21 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Long) S0_2.a.f(57, 864000000L, "measurement.rb.attribution.max_queue_time").get();
            case 21:
                List list22 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // Narrowed to Integer even though the key names a count of seconds; the 90L
                // literal becomes Integer 90.
                return Integer.valueOf((int) ((Long) S0_2.a.f(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue());
            case 22:
                List list23 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return Integer.valueOf((int) ((Long) S0_2.a.f(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue());
            case 23:
                List list24 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // Boolean branches use b, with the key before the literal as in the h calls; the
                // Boolean cast does not unbox, so null passes through.
                return (Boolean) S0_2.a.b(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            case 24:
                List list25 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                return (Boolean) S0_2.a.b(10, "measurement.config.default_flag_values", true).get();
            case 25:
                List list26 = ConfigKeys.keys;
                ((S0_2) Q0_2.b.get()).getClass();
                // 65536L narrows to Integer 65536, but a value of 2147483648 or more would wrap
                // under the (int) cast, for example 2147483648 to -2147483648.
                return Integer.valueOf((int) ((Long) S0_2.a.f(66, 65536L, "measurement.upload.max_bundle_size").get()).longValue());
            case 26:
                // Indices 26 to 29 use a three-step chain instead. The chain calls b.a.get() on
                // the outer holder, casts the result to the middle type and then to the inner one,
                // and calls getClass to check for null. The value then comes from that inner
                // type's static a field, with no key or literal passed.
                List list27 = ConfigKeys.keys;
                ((o1_2) (n1_2) m1_2.b.a.get()).getClass();
                // A null from o1_2.a.get() is returned as null, since the Boolean cast does not
                // unbox.
                return (Boolean) o1_2.a.get();
            case 27:
                List list28 = ConfigKeys.keys;
                ((x1_2) (w1_2) v1_2.b.a.get()).getClass();
                return (Boolean) x1_2.a.get();
            case 28:
                List list29 = ConfigKeys.keys;
                ((g2_2) (f2_2) e2_2.b.a.get()).getClass();
                return (Boolean) g2_2.a.get();
            // Default covers index 29 (boolFlagE) and every index outside 0 to 28, so an
            // out-of-range index reads this flag instead of throwing.
            default:
                List list30 = ConfigKeys.keys;
                ((l1_2) (k1_2) j1.b.a.get()).getClass();
                return (Boolean) l1_2.a.get();
        }
    }
}
