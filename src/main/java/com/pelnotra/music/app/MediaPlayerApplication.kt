package com.pelnotra.music.app

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import ads.parseAdUnitIds
import app.ads.AppResumeAds
import app.ads.InterstitialManager
import app.ads.NativeAdSlot
import androidx.core.content.edit
import app.di.factory.AppComponent
import app.di.factory.ContextModule
import app.prefs.AppPreferences
import app.storage.PrefsHolder
import com.fenvano.ads.openapp.registerAppOpenAds
import com.pelnotra.music.app.model.use_case.MusicUseCase2
import com.pelnotra.music.app.ui.activity.SplashActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The application: the root of the DI components that hand the screens and the player service their objects. */
class MediaPlayerApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // The reference is weak, so the companion holds no strong reference; context throws if it
        // was never set.
        instance = WeakReference(this)
        @Suppress("DEPRECATION")
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Both holders share one preferences instance, and it is set before anything below reads
        // them.
        AppPreferences.preferences = preferences
        PrefsHolder.preferences = preferences
        // Each start counts one open; the ad gates compare the count with fullScreenAdGate.
        launchCount = AppPreferences.countOpenApp + 1
        // The count is written back at once, so the next start counts up from here.
        preferences.edit { putInt("count_open_app", launchCount) }
        // The component must exist before the DI lookups and the restore below use it.
        component = AppComponent(ContextModule(this))
        // The resume ads (on every screen but the splash) and the break interstitial's waterfall.
        registerActivityLifecycleCallbacks(AppResumeAds.instance)
        AppResumeAds.instance.setAdsEnabled(true, NativeAdSlot(), SplashActivity::class.java)
        // The break interstitial preloads with the waterfall ids parsed from the stored setting.
        InterstitialManager.instance.preload(this, ArrayList(parseAdUnitIds(AppPreferences.interBreakWaterfallValue)))
        // This runs after the preferences are set, since the registration reads them.
        registerAppOpenAds(this)
        // The songs, playlists and history of the old database move to the current one once.
        component.appScopeProvider.get().launch(Dispatchers.IO) {
            MusicUseCase2(component.dataBaseRepository.get(), component.retroDatabaseRepository.get()).performRestoreData()
        }
    }

    /**
     * Since component is lateinit, this throws if it is asked for before onCreate.
     */
    override fun generatedComponent(): Any = component

    companion object {
        var instance: WeakReference<MediaPlayerApplication?> = WeakReference(null)

        fun instanceRef(): WeakReference<MediaPlayerApplication?> = instance

        /** The application context, for the older generation's `App.context` / `App.getContext()`. */
        val context: Context get() = instance.get()!!.applicationContext

        /**
         * Java callers see this as requireContext().
         */
        @JvmName("requireContext")
        fun getContext(): Context = context

        /** How many times the app was opened, this start included. */
        var launchCount = 0

        var playerExpandCount = 0

        var playerExpanded = false

        /** Called after a purchase changes the premium state; the ads issue re-configures the ads here. */
        fun onPremiumChanged() {}

        /** Called when the free trial or a subscription becomes active; the ads issue re-configures the ads here. */
        fun onPremiumActivated() {}
    }
}
