package app.dispatch

import actions.Action

import app.ads.InterstitialManager

import audio.AudioSessions

import callbacks.ResultCallback

import codec.PendingTaskTracker

import common.CallbackRunnable
import common.StringNormalizer

import errors.ErrorHandler

import interstitial.ShowInterstitialCallback

import launcher.WebPageLauncher

import layoutoptions.AlbumLayoutOption

import media.AudioSessionTask
import media.ImagePicked
import media.PlayerLog
import media.QuestionSelectCallback

import messaging.IntentTask

import player.PlayerApi
import player.PlayerBuilder
import player.PlayerMessage
import player.PlayerRetry

import playerevents.BottomSheetAction
import playerevents.ListenerEvent

import app.prefs.AppPreferences

import prefstore.PrefsQueueWriter

import recreate.ActivityCallbacks
import recreate.RecreateCompat

import sheets.MoreOptionsSheet
import sheets.SheetController

import sheetstate.SideSheetCollapser

import streams.SheetCollapseAction

import sync.ConfigKeys
import sync.ConfigSyncController

import textfield.Presenter
import textfield.SearchField

import viewmodel.PaywallController
import viewmodel.QueueSongMoreDialogViewModel

import viewscan.ConfigReader
import viewscan.ViewTextRecorder
import viewscan.ViewTraversal

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.fragment.app.p0
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.PlayerView

import com.google.android.gms.internal.play_billing.K_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.pelnotra.music.app.ui.activity.playmusic.PlayMusicActivity
import com.pelnotra.music.app.ui.activity.playmusic.lyric.PageLyricFragment
import com.vungle.ads.internal.omsdk.c_2
import com.vungle.ads.internal.session.b_2
import com.vungle.ads.internal.ui.view.g_2
import com.vungle.ads.internal.ui.x_2

import java.io.ByteArrayInputStream
import java.io.File
import java.util.ArrayDeque
import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several small tasks on [payload], selected by [taskId].
 */
class DispatchRunnable(
    @JvmField val payload: Any?,
    @JvmField val taskId: Int
) : Runnable {

    /**
     * The builder argument is not kept; only the message is stored, under task 14.
     */
    constructor(builder: PlayerBuilder, message: PlayerMessage) : this(message, 14)

    /**
     * Decrements the tracker's pending count under its lock and finishes only when it reaches
     * exactly zero. A released tracker is left untouched.
     */
    private fun countDownTask() {
        val tracker = payload as PendingTaskTracker
        synchronized(tracker.lock) {
            if (!tracker.released) {
                tracker.pendingCount -= 1L
                val remaining = tracker.pendingCount
                if (remaining > 0L) {
                    return
                }
                // A negative count means more completions than pending tasks; this records an
                // IllegalStateException on the tracker instead of finishing.
                if (remaining < 0L) {
                    val e = IllegalStateException()
                    synchronized(tracker.lock) {
                        tracker.pendingException = e
                    }
                    return
                }
                // Reached only when the count has just dropped to zero, so finishPending runs once
                // per batch of pending tasks.
                tracker.finishPending()
            }
        }
    }

    override fun run() {
        when (taskId) {
            0 -> {
                c_2.a(payload as c_2)
            }
            1 -> {
                b_2.b(payload as File)
            }
            2 -> {
                x_2.a(true, payload as x_2)
            }
            3 -> {
                g_2.a(payload as g_2)
            }
            4 -> {
                val reader = payload as ConfigReader
                // Skips the whole scan while ErrorHandler has ConfigReader disabled.
                if (!ErrorHandler.isDisabled(ConfigReader::class.java)) {
                    try {
                        val reference = reader.activityReference
                        // Both the root view and the activity come from the same weak reference,
                        // which may already be cleared; either being null skips the scan.
                        val rootView = WebPageLauncher.getRootView(reference.get() as Activity?)
                        val activity = reference.get() as Activity?
                        if (rootView != null && activity != null) {
                            for (view in ViewTraversal.collectViews(rootView)) {
                                if (AlbumLayoutOption.shouldSkip(view)) continue
                                val text = ViewTraversal.getText(view)
                                // Only views with non-empty text of at most 300 characters are
                                // attached.
                                if (text.isNotEmpty() && text.length <= 300) {
                                    ViewTextRecorder.attach(view, rootView, activity.localClassName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    } catch (t: Throwable) {
                        ErrorHandler.handleThrowable(ConfigReader::class.java, t)
                    }
                }
            }
            5 -> {
                val callback = payload as QuestionSelectCallback
                val listener = callback.listenerReference.get()
                if (listener != null) {
                    val identifyDevice = callback.networkMonitor.getNetworkType()
                    val meter = listener.bandwidthMeter
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Runs when no network type is known yet (0) or the meter resets on type
                        // changes, and only if the type changed or no country code is stored yet.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange)
                            && (previousType != identifyDevice || meter.countryCode == null)
                        ) {
                            meter.networkType = identifyDevice
                            // For types 0, 1 and 8 only the stored type is updated; the country
                            // lookup and bandwidth reset are skipped.
                            if (identifyDevice != 1 && identifyDevice != 0 && identifyDevice != 8) {
                                if (meter.countryCode == null) {
                                    val context: Context? = meter.context
                                    val systemService = context?.getSystemService("phone")
                                            as TelephonyManager?
                                    val networkCountryIso = systemService?.networkCountryIso
                                    // Prefers the network's country ISO from the telephony service
                                    // and falls back to the default locale's country when that is
                                    // empty or unavailable.
                                    val countryCode = if (context != null && systemService != null
                                        && !TextUtils.isEmpty(networkCountryIso)
                                    ) {
                                        StringNormalizer.normalize(networkCountryIso ?: "")
                                    } else {
                                        StringNormalizer.normalize(Locale.getDefault().country)
                                    }
                                    meter.countryCode = countryCode
                                }
                                meter.bitrateEstimate = meter.initialBitrateEstimate(identifyDevice)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // The elapsed time is reported only while streams are active; with
                                // no active stream the sample is reported with zero duration.
                                meter.reportBandwidthSample(
                                    (if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTimeMs).toInt() else 0),
                                    meter.sampleBytesTransferred, meter.bitrateEstimate)
                                // Starts a fresh sample window and clears all totals and
                                // percentile samples so estimates for the new network type don't
                                // mix with the old one.
                                meter.sampleStartTimeMs = elapsedRealtime
                                meter.sampleBytesTransferred = 0L
                                meter.totalElapsedTimeMs = 0L
                                meter.totalBytesTransferred = 0L
                                meter.percentile.samples.clear()
                                meter.percentile.currentSortOrder = -1
                                meter.percentile.nextSampleIndex = 0
                                meter.percentile.totalWeight = 0
                            }
                        }
                    }
                }
            }
            6 -> {
                SheetCollapseAction.process(payload as ByteArrayInputStream)
            }
            7 -> {
                (payload as ResultCallback).complete()
            }
            8 -> {
                (payload as SheetController).dismiss(false)
            }
            9 -> {
                (payload as MoreOptionsSheet).refresh()
            }
            10 -> {
                (payload as PlayerView).invalidate()
            }
            11 -> {
                val collapser = payload as SideSheetCollapser
                // Cleared first so a new settle can be posted while this one runs.
                collapser.posted = false
                val behavior = collapser.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, continue the settle toward the target;
                // otherwise, if the behavior's state is 2, set the target state directly.
                if (dragHelper != null && dragHelper.h()) {
                    collapser.settleTo(collapser.targetState)
                } else if (behavior.h == 2) {
                    behavior.setStateInternal(collapser.targetState)
                }
            }
            12 -> {
                val retry = payload as PlayerRetry
                if (retry.config.active) retry.owner.player.updateState(3, false)
            }
            13 -> {
                val player = payload as PlayerApi
                val sessionHolder = player.audioSessionHolder
                val context: Context? = player.context
                // A new audio session id is generated and stored before the task is built, so the
                // task carries the same id.
                val audioSessionId: Int = AudioSessions.getAudioManager(context).generateAudioSessionId()
                sessionHolder.audioSessionId = audioSessionId
                val task = AudioSessionTask(sessionHolder, audioSessionId, 0)
                val eventHandler = sessionHolder.eventHandler as ImagePicked
                // Posting to a handler whose looper thread has died would be lost, so the task is
                // posted only while that thread is alive.
                if (eventHandler.handler.looper.thread.isAlive) {
                    eventHandler.post(task)
                }
            }
            14 -> {
                val message = payload as PlayerMessage
                try {
                    // The empty synchronized block only acquires and releases the message's
                    // monitor before delivery.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.content)
                    } finally {
                        // The message is marked processed even if the handler throws.
                        message.markProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.", e)
                    // An ExoPlaybackException is logged and rethrown unchecked, since run() cannot
                    // throw checked exceptions.
                    throw RuntimeException(e)
                }
            }
            15 -> {
                val action = payload as BottomSheetAction
                action.sendEvent(action.createEventTime(), 1028, ListenerEvent(11))
                // The event is sent before the listeners are released, so they still receive it.
                action.eventListeners.release()
            }
            16 -> {
                (payload as SearchField).refreshState(true)
            }
            17 -> {
                val presenter = payload as Presenter
                val isPopupShowing = presenter.autoCompleteView.isPopupShowing
                presenter.onPopupStateChanged(isPopupShowing)
                // The listener is notified before the stored flag changes, so during the callback
                // popupShowing still holds the previous state.
                presenter.popupShowing = isPopupShowing
            }
            18 -> {
                (payload as TextInputLayout).d.requestLayout()
            }
            19 -> {
                val writer = payload as PrefsQueueWriter
                // The queue is locked while serialised so concurrent changes can't alter it
                // mid-join. Each entry is followed by the separator; e.g. entries a and b with
                // separator ";" give "a;b;".
                synchronized(writer.queue as ArrayDeque<*>) {
                    (writer.preferences as SharedPreferences).edit().putString(
                        writer.key as String?,
                        (writer.queue as ArrayDeque<*>).joinToString("") { s -> "$s${writer.separator as String?}" }
                    ).apply()
                }
            }
            20 -> {
                val task = payload as IntentTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " +
                            task.intent.action + " finishing.")
                // Completes the pending result with null so waiters are released even though the
                // intent did not finish in time.
                task.resultSource.trySetResult(null)
            }
            21 -> {
                val activity = payload as Activity
                if (!activity.isFinishing) {
                    val handler = RecreateCompat.mainHandler
                    val relaunchMethod = RecreateCompat.relaunchMethod
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 the plain recreate() is used directly.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Relaunch through reflection where possible; every failure falls back to recreate()
                        var relaunched = false
                        // API 26 and 27 need the reflective relaunch method; other older levels
                        // only need one of the stop-activity methods.
                        val needsRelaunchCall = sdkInt == 26 || sdkInt == 27
                        if ((!needsRelaunchCall || relaunchMethod != null)
                            && (RecreateCompat.stopActivityMethod != null
                                    || RecreateCompat.legacyStopActivityMethod != null)
                        ) {
                            try {
                                val token = RecreateCompat.tokenField[activity]
                                if (token != null) {
                                    val activityThread = RecreateCompat.mainThreadField[activity]
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = ActivityCallbacks(activity)
                                        // Lifecycle callbacks are registered before relaunching
                                        // and are posted for removal on both the success and
                                        // failure paths, so they are never left registered.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        handler.post(CallbackRunnable(13, callbacks, token))
                                        try {
                                            if (needsRelaunchCall) {
                                                // The argument list must match the reflected
                                                // method's signature exactly, or invoke throws and
                                                // the recreate() fallback runs.
                                                relaunchMethod?.invoke(
                                                    activityThread, token, null, null, 0, false,
                                                    null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (th: Throwable) {
                                            handler.post(K_2(12, application, callbacks))
                                            throw th
                                        }
                                        handler.post(K_2(12, application, callbacks))
                                        relaunched = true
                                    }
                                }
                            } catch (th: Throwable) {
                                // handled by the recreate() fallback below
                            }
                        }
                        // Covers every path where the reflective relaunch was skipped or threw.
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            22 -> {
                val controller = payload as ConfigSyncController
                // Flags a sync once at least 300000 ms (five minutes) have elapsed, then restarts
                // the count from zero.
                if (controller.syncElapsedMs >= 300000L) {
                    (controller.host.target as ConfigKeys).needsSync = true
                    controller.syncElapsedMs = 0L
                }
            }
            23 -> {
                val activity = payload as PlayMusicActivity
                // The interstitial is shown only while the inter-break preference is enabled.
                if (AppPreferences.isInterBreakEnabled()) {
                    InterstitialManager.instance.showInterstitialThen(
                        activity, ShowInterstitialCallback(activity, 2))
                }
            }
            24 -> {
                val fragment = payload as PageLyricFragment
                // Old lyrics are cleared before the current state is shown.
                fragment.clearLyrics()
                val lyric = fragment.getLyricViewModel().lyricState.current()
                fragment.showLyrics(lyric)
            }
            25 -> {
                countDownTask()
            }
            26 -> {
                (payload as PaywallController).adapter.refresh()
            }
            27 -> {
                val viewModel = payload as QueueSongMoreDialogViewModel
                // Decrements without a lower bound; each run must match an earlier increment.
                viewModel.busyCount--
            }
            28 -> {
                val ref = payload as Ref.ObjectRef<*>
                // A null element is skipped.
                val action = ref.element as Action?
                action?.invoke()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                p0.a(4, payload as ArrayList<View>)
            }
        }
    }
}
