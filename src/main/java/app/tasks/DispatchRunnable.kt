package app.tasks

import android.os.Trace
import android.view.View
import batch.PendingBatch
import channel.ChannelSource
import com.fenvano.ads.native_full.NativeFullscreenActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.pelnotra.music.app.ui.activity.PWActivity
import com.vungle.ads.internal.t2_2
import delayed.DelayedTask
import app.input.ActivityDelegate
import emoji.MetadataRepo
import emojifont.FontLoader
import fontio.FontIo
import guard.ErrorHandler
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import keys.Dispatcher
import keys.KeyValueMap
import pending.PendingHolder
import pending.ViewModelCleaner
import queue.TaskQueue
import requests.DispatchRequest
import retry.RetryState
import typefaces.TypefaceProvider

// Runs one of several deferred actions on the target, picked by kind.
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    /**
     * The kind selects both the cast applied to target and the action; a target of the wrong type
     * for its kind throws ClassCastException here.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as NativeFullscreenActivity
                activity.imageView?.visibility = View.VISIBLE
                activity.imageView?.isFocusable = true
                activity.imageView?.isClickable = true
            }

            1 -> {
                val holder = target as PendingHolder
                // The action is cleared after running, so a second run of this runnable does
                // nothing.
                holder.pendingAction?.run()
                holder.pendingAction = null
            }

            2 -> ViewModelCleaner.execute(target as ViewModelCleaner)
            3 -> {
                val state = target as RetryState
                val source = state.source as ChannelSource

                (source as TaskQueue).post(DelayedTask(state, 27))
            }

            4 -> {
                val loader = target as FontLoader
                // Checking the callback under the lock lets a cleared callback skip the font fetch
                // entirely.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) synchronized(loader.lock) {}
                    // Any result other than 0 is turned into an exception, which the catch below
                    // reports through onFailure.
                    if (resultCode != 0) throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metadataRepo =
                        try {
                            val fonts = arrayOf(fontInfo)
                            // This section is closed by the finally right after
                            // createFromFontInfo, so every beginSection keeps a matching
                            // endSection even when creation throws.
                            FontIo.beginSection("TypefaceCompat.createFromFontInfo")
                            val typeface =
                                try {
                                    TypefaceProvider.impl.createFromFontInfo(loader.context, fonts, 0)
                                } finally {
                                    Trace.endSection()
                                }
                            val buffer = FontIo.mmap(loader.context, fontInfo.uri)
                            // Both the typeface and the mapped buffer are required; either one
                            // missing fails the whole load.
                            if (buffer == null || typeface == null) throw RuntimeException("Unable to open file.")
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            try {
                                MetadataRepo(typeface, FontIo.readMetadata(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was being fetched.
                    synchronized(loader.lock) {
                        loader.callback?.onSuccess(metadataRepo)
                    }
                    // cleanUp runs after both success and failure, so the loader is released
                    // whichever way the load ends.
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailure(t)
                    }
                    loader.cleanUp()
                }
            }

            5 -> {
                val pendingBatch = target as PendingBatch
                var snapshot: Map<*, *>? = null

                (pendingBatch.reference as AtomicReference<Any?>).set(null)

                synchronized(pendingBatch) {
                    val pendingRef = pendingBatch.pending as AtomicMarkableReference<Any?>
                    // Only a marked reference holds unsent values; the mark is cleared after
                    // copying, so the same batch is not dispatched twice.
                    if (pendingRef.isMarked) {
                        val keyValues = pendingRef.reference as KeyValueMap
                        synchronized(keyValues) {
                            // The map is copied under its own lock so that dispatch works on a
                            // stable, read-only view while writers keep changing the original.
                            snapshot =
                                Collections.unmodifiableMap(HashMap(keyValues.map))
                        }

                        pendingRef.set(pendingRef.reference as KeyValueMap, false)
                    }
                }

                // Dispatch happens outside both locks and only when a snapshot was taken.
                snapshot?.let {
                    val request = pendingBatch.request as DispatchRequest
                    (request.dispatcher as Dispatcher).dispatch(
                        request.key as String,
                        it,
                        pendingBatch.token
                    )
                }
            }

            6 -> {
                val activity = target as PWActivity
                activity.proceed()
            }

            7 -> t2_2.a(target as t2_2)

            8 -> {
                (target as CarouselLayoutManager).requestLayout()
            }

            9 -> {
                val activityDelegate = target as ActivityDelegate
                // Once ErrorHandler blocks this class, processing is skipped; any throwable from
                // process goes to the handler instead of crashing the posting thread.
                if (!ErrorHandler.isBlocked(ActivityDelegate::class.java)) {
                    try {
                        activityDelegate.process()
                    } catch (t: Throwable) {
                        ErrorHandler.handle(
                            ActivityDelegate::class.java,
                            t
                        )
                    }
                }
            }

            else -> com.vungle.ads.internal.load.i_2.i(target as com.vungle.ads.internal.load.i_2)
        }
    }
}
