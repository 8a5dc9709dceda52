/*
 * Implements several unrelated factory and lookup interfaces in one class. The integer kind
 * decides what construct() and get() return, while the client, socket and lookup methods ignore
 * it. construct() hands out an empty map, set or list. get() reads one measurement setting per
 * kind from holders in com.google.android.gms.internal.measurement. The companion keeps shared
 * instances for kinds 5, 11 and 12 to 29, and turns okhttp3 protocol lists into ALPN names and
 * bytes.
 */
package app.config

import G7.CollectionFactory
import O0.ClientParams
import Yc.ValueFactory
import com.google.android.gms.internal.measurement.Q0_2
import com.google.android.gms.internal.measurement.S0_2
import com.google.android.gms.internal.measurement.W0_2
import com.google.android.gms.internal.measurement.Z0_2
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.measurement.f1
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.gson.internal.LinkedTreeMap
import g2.Client
import g2.ClientFactory
import h2.ClientImpl
import jd.OpenSslSocketAdapter
import jd.SocketAdapter
import jd.SocketAdapterFactory
import app.measurement.MeasurementFlags
import app.measurement.MeasurementLookup
import app.measurement.MeasurementSupplier
import od.ProtocolBuffer
import okhttp3.Protocol
import java.io.EOFException
import java.util.LinkedHashSet
import java.util.TreeMap
import javax.net.ssl.SSLSocket

/** Shared implementation of several factory and flag interfaces; [kind] selects the behaviour. */
class ConfigKind(@JvmField val kind: Int) : ConfigProvider, ValueFactory, CollectionFactory, ClientFactory,
    SocketAdapterFactory, MeasurementSupplier, MeasurementLookup {

    /**
     * Builds the client directly from the four fields of params, with no use of kind.
     */
    override fun create(params: ClientParams): Client =
        ClientImpl(params.context, params.name, params.storage, params.useNoBackupDirectory)

    /**
     * Climbs the superclass chain of the socket's runtime class until it finds a class whose
     * simple name is OpenSSLSocketImpl, then wraps that class in the adapter. If the socket's own
     * class has that name, the loop never runs. If the chain passes Object without a match,
     * superclass returns null and an AssertionError is thrown.
     */
    @Throws(NoSuchMethodException::class)
    override fun create(socket: SSLSocket): SocketAdapter {
        val socketClass = socket.javaClass
        var possibleClass: Class<in SSLSocket> = socketClass
        // Walk up the hierarchy until the OpenSSL implementation class is found.
        while (possibleClass.simpleName != "OpenSSLSocketImpl") {
            possibleClass = possibleClass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return OpenSslSocketAdapter(possibleClass)
    }

    /**
     * Case-sensitive prefix check on the fully qualified class name, so classes in subpackages
     * under that prefix also match.
     */
    override fun matchesSocket(socket: SSLSocket): Boolean =
        socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false)

    /**
     * Returns a new empty container on each call. Kind 0 gives a sorted TreeMap, 1 a
     * LinkedTreeMap, 2 an insertion-ordered LinkedHashSet, and any other kind, such as 5 or 11, an
     * ArrayList.
     */
    override fun construct(): Any = when (kind) {
        0 -> TreeMap<Any, Any>()
        1 -> LinkedTreeMap<Any, Any>()
        2 -> LinkedHashSet<Any>()
        else -> ArrayList<Any>()
    }

    /**
     * Always returns null, whatever key and value are passed.
     */
    override fun lookup(key: String?, value: String?): String? = null

    /**
     * Each branch first fetches a holder and casts it, so a holder of the wrong type fails with
     * ClassCastException before the flag is read. The branch then returns the cast result of
     * get(). Kinds 17, 18, 19, 24 and 25 narrow the Long with toInt(), which keeps only the low 32
     * bits when the value is outside Int range. Any kind not listed, including 5, 11 and 29, lands
     * in the final branch.
     */
    override fun get(): Any = when (kind) {
        12 -> {
            (W0_2.b.a.get() as Z0_2).javaClass
            Z0_2.b.get() as Boolean
        }
        13 -> {
            (g1_2.b.a.get() as i1_2).javaClass
            i1_2.a.get() as Boolean
        }
        14 -> {
            // Reading the flag list makes sure the flag registry is initialised.
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get() as Long
        }
        // Same pattern as kind 14, but h takes the number, the name and a text value, and its
        // result is cast to String.
        15 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.h(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get() as String
        }
        16 -> {
            MeasurementFlags.flagList
            (d1_2.b.a.get() as f1).javaClass
            f1.b.get() as String
        }
        17 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            (S0_2.a.f(69, 1000L, "measurement.upload.max_error_events_per_day").get() as Long).toInt()
        }
        18 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            (S0_2.a.f(68, 10000L, "measurement.upload.max_conversions_per_day").get() as Long).toInt()
        }
        19 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            (S0_2.a.f(20, 100000L, "measurement.store.max_stored_events_per_app").get() as Long).toInt()
        }
        20 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.h(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get() as String
        }
        21 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.h(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get() as String
        }
        22 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(29, 86400000L, "measurement.monitoring.sample_period_millis").get() as Long
        }
        23 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(41, 1800000L, "measurement.sgtm.batch.retry_interval").get() as Long
        }
        24 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            (S0_2.a.f(42, 10L, "measurement.sgtm.batch.retry_max_count").get() as Long).toInt()
        }
        25 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            (S0_2.a.f(46, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get() as Long).toInt()
        }
        26 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(49, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get() as Long
        }
        27 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(40, 240000L, "measurement.sgtm.batch.long_queuing_threshold").get() as Long
        }
        28 -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(63, 43200000L, "measurement.upload.backoff_period").get() as Long
        }
        else -> {
            MeasurementFlags.flagList
            (Q0_2.b.get() as S0_2).javaClass
            S0_2.a.f(65, 3600000L, "measurement.upload.interval").get() as Long
        }
    }

    /**
     * One shared instance per kind lets callers avoid allocating. Kinds 0 to 2 have no instance
     * here and are built with the constructor.
     */
    companion object {
        @JvmField val KIND_5 = ConfigKind(5)
        @JvmField val KIND_11 = ConfigKind(11)
        @JvmField val KIND_12 = ConfigKind(12)
        @JvmField val KIND_13 = ConfigKind(13)
        @JvmField val KIND_14 = ConfigKind(14)
        @JvmField val KIND_15 = ConfigKind(15)
        @JvmField val KIND_16 = ConfigKind(16)
        @JvmField val KIND_17 = ConfigKind(17)
        @JvmField val KIND_18 = ConfigKind(18)
        @JvmField val KIND_19 = ConfigKind(19)
        @JvmField val KIND_20 = ConfigKind(20)
        @JvmField val KIND_21 = ConfigKind(21)
        @JvmField val KIND_22 = ConfigKind(22)
        @JvmField val KIND_23 = ConfigKind(23)
        @JvmField val KIND_24 = ConfigKind(24)
        @JvmField val KIND_25 = ConfigKind(25)
        @JvmField val KIND_26 = ConfigKind(26)
        @JvmField val KIND_27 = ConfigKind(27)
        @JvmField val KIND_28 = ConfigKind(28)
        @JvmField val KIND_29 = ConfigKind(29)

        /**
         * Drops HTTP_1_0, keeps the rest in their given order, and takes each protocol's wire name
         * from toString().
         */
        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): List<String> =
            protocols.filter { it != Protocol.HTTP_1_0 }.map { it.toString() }

        /** Each protocol name is written with a one-byte length prefix. */
        @JvmStatic
        @Throws(EOFException::class)
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val result = ProtocolBuffer()
            for (protocol in alpnProtocolNames(protocols)) {
                // For example, HTTP_1_1 and HTTP_2 give 8 then http/1.1, then 2 then h2, twelve
                // bytes in all. The prefix counts chars, which equals bytes for these ASCII names.
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            // Reads back everything written so far as the result array.
            return result.readByteArray(result.size)
        }
    }
}
