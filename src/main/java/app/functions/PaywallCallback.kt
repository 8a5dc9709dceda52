package app.functions

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Pair
import billing.BillingManager
import builtins.EnumValuesDescriptor
import builtins.ItemSource
import builtins.UnitSerializerHolder
import com.pelnotra.music.app.ui.activity.ActivityGuideBgPermission
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ChangeEffectsPage
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.ChangeEQPage
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import com.pelnotra.music.app.ui.activity.main.songs.PageSongs
import com.pelnotra.music.app.ui.dialog.AskBackgroundPlayPermissionDialog
import com.pelnotra.music.app.ui.dialog.PlayerBottomSheet
import com.pelnotra.music.app.ui.dialog.QueueSongListMoreDialog
import com.pelnotra.music.app.utils.ActivityNavigator
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.di.UnityAdsModule
import descriptors.Descriptor
import descriptors.EnumKind
import equalizer.PresetCallback
import http2.Http2Session
import http2.Http2Settings
import http2.Http2Stream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import json.AlternativeNames
import json.JsonFormat
import jsontree.WriteMode
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.internal.JsonException
import model.Song
import okhttp3.internal.http2.ErrorCode
import platform.HttpPlatform
import player.PlayerSheetEvent
import reader.ConnectionReader
import tasks.TaskQueues

// No-argument callback shared by many call sites; kind picks the behaviour, target and arg are its captured values.
class PaywallCallback(val kind: Int, val target: Any?, val arg: Any?) : () -> Any? {
    /**
     * kind picks the branch, and target and arg are cast per branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as Regex).a(arg as CharSequence)
        1 -> {
            val fragment = target as PageSongs
            val list = com.bumptech.glide.d_2.s(arg as Song)
            val activity = fragment.requireActivity()
            ActivityNavigator.showSongActions(activity, list)
            Unit
        }
        2 -> {
            val holder = target as UnitSerializerHolder
            val serialName = arg as String
            @Suppress("UNCHECKED_CAST")
            val values = holder.items as Array<Enum<*>>
            // One element per enum constant, in declaration order, named by the constant's name,
            // none optional.
            val descriptor: ItemSource = EnumValuesDescriptor(serialName, values.size)
            for (value in values) {
                descriptor.addElement(value.name, false)
            }
            descriptor
        }
        3 -> {
            val descriptor = target as Descriptor
            val format = arg as JsonFormat
            val map = LinkedHashMap<String, Int>()
            val configuration = format.configuration
            WriteMode.checkNames(descriptor, format)
            val count = descriptor.elementCount()
            for (index in 0 until count) {
                val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                val list = ArrayList<Any>()
                for (annotation in annotations) {
                    if (annotation is AlternativeNames) list.add(annotation)
                }
                // An element with more than one AlternativeNames annotation is treated as having
                // none.
                val alternativeNames = list.singleOrNull() as AlternativeNames?
                if (alternativeNames != null) {
                    val names = alternativeNames.names
                    if (names != null) {
                        for (name in names) {
                            val elementKind = if (descriptor.kind == EnumKind) "enum value" else "property"
                            // Each alternative name may belong to only one element. A repeat, such
                            // as "id" suggested for elements 0 and 2, throws JsonException naming
                            // both.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '${name}' for ${elementKind} ${descriptor.elementName(index)} is already one of the names for ${elementKind} ${descriptor.elementName((kotlin.collections.a_2.s(name, map) as Number).toInt())} in $descriptor"
                                throw JsonException(message)
                            }
                            map[name] = index
                        }
                    }
                }
            }
            // When no element declares alternative names, r() is returned instead of the empty
            // map.
            if (map.isEmpty()) kotlin.collections.a_2.r() else map
        }
        4 -> AndroidAttribution.a(target as AndroidAttribution, arg as Context)
        5 -> UnityAdsModule.c(target as Context, arg as String)
        6 -> {
            val session = target as Http2Session
            val stream = arg as Http2Stream
            try {
                session.listener.onStream(stream)
            } catch (e: IOException) {
                val currentPlatform = HttpPlatform.current
                HttpPlatform.current.log("Http2Connection.Listener failure for " + session.name, 4, e)
                try {
                    stream.close(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
            Unit
        }
        7 -> {
            val reader = target as ConnectionReader
            val settings = arg as Http2Settings
            val ref = Ref.ObjectRef<Http2Settings>()
            val session = reader.connection as Http2Session
            var delta = 0L
            var streams: Array<Http2Stream>? = null
            // Merge the new peer settings; open streams get their send window changed by the difference.
            synchronized(session.writer) {
                // Locks are taken in the order writer first, then session.
                synchronized(session) {
                    val previous = session.peerSettings
                    val merged = Http2Settings()
                    merged.merge(previous)
                    merged.merge(settings)
                    ref.element = merged
                    // For example, a window going from 65535 to 131072 gives a delta of 65537,
                    // added to every open stream.
                    delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()
                    // Streams are snapshotted only when the window size changed and streams exist.
                    if (delta == 0L || session.streams.isEmpty()) {
                        streams = null
                    } else {
                        streams = session.streams.values.toTypedArray()
                    }
                    session.peerSettings = ref.element
                    // The listener is called later on its queue with the merged settings, not
                    // inside these locks.
                    TaskQueues.execute(session.listenerQueue, session.name + " onSettings", PaywallCallback(8, session, ref))
                }
                try {
                    // The ACK goes out while the writer lock is still held. If it fails, the
                    // session is closed with PROTOCOL_ERROR.
                    session.writer.ackSettings(ref.element)
                } catch (e: IOException) {
                    val code = ErrorCode.PROTOCOL_ERROR
                    session.close(code, code, e)
                }
            }
            // Stream windows are adjusted outside the session locks, each under its own monitor.
            // delta may be negative, and waiters are woken only when it is positive.
            val pending = streams
            if (pending != null) {
               for (stream in pending) {
                   synchronized(stream) {
                       stream.sendWindow += delta
                       if (delta > 0L) {
                           (stream as java.lang.Object).notifyAll()
                       }
                   }
               }
            }
            Unit
        }
        8 -> {
            val session = target as Http2Session
            val ref = arg as Ref.ObjectRef<*>
            session.listener.onSettings(session, ref.element as Http2Settings)
            Unit
        }
        9 -> {
            val dialogRef = target as Ref.ObjectRef<*>
            val sheet = arg as PlayerBottomSheet
            // The dialog may be null. It is dismissed, if present, before the queue event is sent.
            val dialog = dialogRef.element as QueueSongListMoreDialog?
            dialog?.dismiss()
            sheet.viewModel().onEvent(PlayerSheetEvent.QUEUE)
            Unit
        }
        10 -> {
            ActivityNavigator.startActivity(target as Activity, arg as Class<*>)
            Unit
        }
        11 -> (target as Activity).startActivity(arg as Intent)
        12 -> {
            val manager = target as BillingManager
            val products = arg as List<*>
            // Queries the given products as type "inapp", with the callback bound to this manager.
            BillingManager.queryProducts(manager, products, "inapp", com.unity3d.ads.core.data.repository.b_2(manager, 8))
            Unit
        }
        13 -> {
            val dialogRef = target as Ref.ObjectRef<*>
            val activity = arg as BaseActivity
            // The click is logged before the dialog closes and the guide opens.
            EventLogger.logEvent("allow_bg_playback_click", com.bumptech.glide.d_2.s(Pair("button_name", "grant")))
            val dialog = dialogRef.element as AskBackgroundPlayPermissionDialog?
            dialog?.dismiss()
            ActivityNavigator.startActivity(activity, ActivityGuideBgPermission::class.java)
            // The flag is set only after the guide activity has been started.
            activity.openedBgPermissionGuide = true
            Unit
        }
        14 -> {
            (target as ChangeEffectsPage).selectReverb(arg as ReverbPresetType)
            Unit
        }
        else -> {
            val page = target as ChangeEQPage
            val preset = arg as PresetType
            // The preset goes through the paywall check with its placement and needPro flag, and
            // PresetCallback is built with false.
            page.checkPaywall(preset.paywallPlacement, preset.needPro, PresetCallback(preset, page, false))
            Unit
        }
    }
}
