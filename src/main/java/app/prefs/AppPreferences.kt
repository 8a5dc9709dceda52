/*
 * Keeps the app's settings in one process-wide object backed by a single SharedPreferences, which
 * must be assigned to preferences before any accessor runs. Many settings are declared as Pairs
 * whose first part is the storage key and second part is the default that readers fall back to.
 * Typed properties and the set and mark functions read and write through those keys, while other
 * settings use raw string keys directly. Writes go through the androidx edit helper, which applies
 * them to the in-memory map at once and persists them in the background. The equalizer save path
 * validates and clamps values before storing them, and getFloatArray and getPercentValue guard
 * reads in the same way.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.AlbumLayoutUtils
import app.data.EqualizerSettings
import app.effects.EffectLevels
import app.extensions.StringFormat
import app.storage.PrefsHolder
import com.pelnotra.music.app.model.AlbumLayoutType
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.ui.activity.music_player_style_setting.MusicStyle
import java.util.Locale

object AppPreferences {
    /**
     * Being lateinit, any read before assignment throws UninitializedPropertyAccessException. The
     * sharedPreferences and prefs aliases return this same instance, so all three names share one
     * store.
     */
    lateinit var preferences: SharedPreferences

    /** The older generation's name for [preferences] (the settings list writes through it). */
    val sharedPreferences: SharedPreferences get() = preferences

    /**
     * The second part is captured once, when the object is first initialized, so it holds the time
     * of first access in this process rather than the time of each read.
     */
    val lastOpenTime = Pair("lastTimeOpenApp", System.currentTimeMillis())

    // ── Ads ─────────────────────────────────────────────────────────
    val permissionNative = Pair("permission_native", true)
    val languageNative = Pair("language_native", true)
    val bottomBanner = Pair("bottom_banner", true)
    val fullScreenAdGate = Pair("full_screen_ad_gate", 1)
    val interSplashWaterfall = Pair("inter_splash_waterfall", "")
    val interBreakEnable = Pair("inter_break_enable", true)
    val mainPaywallAppOpenEnable = Pair("main_paywall_app_open_enable", true)
    val interBreakWaterfall = Pair("inter_break_waterfall", "")
    val interBreakDailyCap = Pair("inter_break_daily_cap", 0)
    val interBreakDailyShowCount = Pair("inter_break_daily_show_count", 0)
    val interBreakDailyShowDate = Pair("inter_break_daily_show_date", "")

    // App resume timing and daily cap
    val appResumeThreshold = Pair("app_resume_threshold", 30_000)
    val appResumeDailyCap = Pair("app_resume_daily_cap", 0)
    val appResumeDailyShowCount = Pair("app_resume_daily_show_count", 0)
    val appResumeDailyShowDate = Pair("app_resume_daily_show_date", "")

    val bannerWaterfall = Pair("banner_waterfall", "")
    val fullscreenIntervalSteps = Pair("fullscreen_interval_steps", "60000,60000,180000,300000")

    // ── Local flags ─────────────────────────────────────────────────
    val interBreakFirstOpen = Pair("inter_break_first_open", false)

    // ── Language ────────────────────────────────────────────────────
    val nativeLang1st = Pair("native_lang_1st", true)
    val nativeLangOther = Pair("native_lang_other", true)
    val languageEnable = Pair("language_enable", true)
    val languageGate = Pair("language_gate", 2)
    val firstTimeOpenLang = Pair("first_time_open_lang", true)
    val isClickToSong = Pair("is_click_to_song", false)
    val intervalSafeForOtherInters = Pair("interval_safe_for_other_inters", 15_000)

    // ── Misc ────────────────────────────────────────────────────────
    val isMusicReadyDialogShown = Pair("is_music_ready_dialog_shown", false)
    val isShufflePlayContainerClicked = Pair("is_shuffle_play_container_clicked", false)
    val songFromFullNoty = Pair("song_from_full_noty", -1L)
    val playButtonFromPlayList = Pair("play_button_from_play_list", false)

    /**
     * This writes under playButtonFromPlayList's key. No accessor in this object reads that key
     * back.
     */
    fun setIsPlayButtonFromPlayList(enabled: Boolean) = preferences.edit { putBoolean(playButtonFromPlayList.first, enabled) }

    /**
     * The raw key defaults to true, so the property reads true until something stores false.
     */
    var isFirstSongPlay: Boolean
        get() = preferences.getBoolean("is_first_song_play", true)
        set(value) = preferences.edit { putBoolean("is_first_song_play", value) }

    @JvmStatic
    fun isFirstTimeOpenLang(): Boolean {
        return preferences.getBoolean(firstTimeOpenLang.first, firstTimeOpenLang.second)
    }

    /** Records an onboarding screen funnel step once per install. Returns true when newly tracked. */
    fun trackOnboardingStep(step: String): Boolean {
        // getStringSet is nullable, so a missing or null set becomes empty. The first call then
        // always tracks its step.
        val steps = preferences.getStringSet("onboarding_tracked_steps", emptySet()) ?: emptySet()
        // A repeated step returns false without writing anything. For example, with {"a"} stored,
        // "a" returns false, while "b" writes {"a","b"} and returns true.
        if (step in steps) return false

        preferences.edit {
            // steps + step builds a new set instead of modifying the one SharedPreferences
            // returned, which the platform forbids changing in place.
            putStringSet("onboarding_tracked_steps", (steps + step).toSet())
        }
        return true
    }

    // ── Equalizer ───────────────────────────────────────────────────
    val equalizerEnabled = Pair("equalizer_enabled", true)
    val equalizerBandCount = Pair("equalizer_band_count", 5)

    // ── Premium / Subs ──────────────────────────────────────────────
    val isPremium = Pair("is_premium", false)
    val verifySubsToken = Pair("verify_subs_token", "111")

    // ── Theme ───────────────────────────────────────────────────────
    val selectedMusicPlayerStyle = Pair(
        "selected_music_player_style",
        MusicStyle.STYLE_MUSIC1.style
    )
    val supportedLanguages = arrayOf("en", "ar", "de", "es", "fr", "id", "pt", "tr","in")
    private val themeColor = Pair("theme_color", "purple")
    private val backgroundColor = Pair("Background_color", "purple")
    private val themeImagePath = Pair("theme_image_path", "")
    private val customBgImage = Pair("custom_bg_image", "")

    // ── Media state ─────────────────────────────────────────────────
    private val songsScanComplete = Pair("songs_scan_complete", false)
    private val songCountRange = Pair("song_count_range", 0)

    // ══════════════════════════════════════════════════════════════
    // VALIDATED FLOAT ACCESSORS
    // ══════════════════════════════════════════════════════════════

    /**
     * Returns a valid, finite float clamped to the 0–100 range.
     * NaN and Infinity become 0.
     */
    fun clampToPercent(value: Float): Float {
        // Examples: 150 gives 100, -3 gives 0, and NaN or Infinity give 0 before coercion is
        // reached.
        if (!value.isFinite()) return 0f
        return value.coerceIn(0f, 100f)
    }

    /**
     * Always returns a valid, finite float in [0f, 100f].
     */
    fun getPercentValue(key: String): Float {
        // A missing key reads as 0f and is then clamped, so a stored 250 comes back as 100.
        return clampToPercent(preferences.getFloat(key, 0f))
    }

    /**
     * Reads and parses a comma-joined float array.
     * Returns all zeros when the stored size differs or any value is invalid or non-finite.
     */
    fun getFloatArray(size: Int, key: String): FloatArray {
        // Reads follow the comma-joined format saveEqualizer writes. With size 3, "1,2,3" gives
        // [1,2,3], while "1,2" fails the size check and "1,x,3" maps x to null. Either case ends
        // at the zero array.
        val raw = preferences.getString(key, null)
            ?.split(',')
            ?.map { it.toFloatOrNull() }
            ?.takeIf { it.size == size }

        if (raw != null) {
            // Verify every element is a finite float; fall back if not.
            val safe = raw.all { it != null && it.isFinite() }
            // After the all() check no element is null, so the elvis only satisfies the type.
            if (safe) return raw.map { it ?: 0f }.toFloatArray()
        }
        
        // Safe default: all zeros
        return FloatArray(size)
    }

    // ══════════════════════════════════════════════════════════════
    // SAVE — validates all floats before persisting
    // ══════════════════════════════════════════════════════════════

    fun saveEqualizer(equalizer: EqualizerSettings) {
        // The incoming settings are kept only if bandCount is 5 or 10, matches bandLevels' size
        // and every level is finite. Otherwise every field is replaced by defaults, enabled with 5
        // zero bands. For example, bandCount 10 with 9 levels falls back entirely.
        val safeEqualizer = equalizer.takeIf {
            it.bandCount in equalizerBandCounts &&
                it.bandLevels.size == it.bandCount &&
                it.bandLevels.all(Float::isFinite)
        } ?: EqualizerSettings(
            isEnabled = equalizerEnabled.second,
            bandCount = equalizerBandCount.second,
            bandLevels = FloatArray(equalizerBandCount.second),
            bassBoost = 0f,
            trebleBoost = 0f,
            threeDSound = 0f,
            loudness = 0f,
            reverbPreset = ReverbPresetType.None,
            customEnhancerConfig = EffectLevels(0f, 0f, 0f, 0f),
            customFiveBandLevels = FloatArray(5),
            customTenBandLevels = FloatArray(10)
        )
        // Custom band levels are taken from the given settings even when the rest falls back to defaults
        val customFiveBandLevels = equalizer.customFiveBandLevels.takeIf {
            // Each custom array is checked on its own. A 5-band array with a NaN becomes five
            // zeros, while the 10-band array can still be kept.
            it.size == 5 && it.all(Float::isFinite)
        }?.copyOf() ?: FloatArray(5)
        val customTenBandLevels = equalizer.customTenBandLevels.takeIf {
            it.size == 10 && it.all(Float::isFinite)
        }?.copyOf() ?: FloatArray(10)
        // copy replaces only the two custom arrays, so the other fields come from safeEqualizer as
        // chosen above.
        val normalized =
            safeEqualizer.copy(
                customFiveBandLevels = customFiveBandLevels,
                customTenBandLevels = customTenBandLevels
            )
        // This reads from normalized, so on fallback the enhancer values are the all-zero
        // EffectLevels.
        val customEnhancer = normalized.customEnhancerConfig

        // All equalizer keys are written in one edit block, so they are applied together.
        preferences.edit {
            // Standard EQ fields
            putBoolean(equalizerEnabled.first, normalized.isEnabled)
            putInt(equalizerBandCount.first, normalized.bandCount)
            // Levels are stored as Float strings such as "1.5,-3.0". getFloatArray can parse them
            // back when given the stored band count as its size.
            putString(
                "equalizer_band_levels",
                normalized.bandLevels.joinToString(",")
            )
            putString(
                "equalizer_custom_five_band_levels",
                normalized.customFiveBandLevels.joinToString(",")
            )
            putString(
                "equalizer_custom_ten_band_levels",
                normalized.customTenBandLevels.joinToString(",")
            )

            // Sub-tool levels — ALL validated, clamped to 0–100
            putFloat("equalizer_bass_boost", clampToPercent(normalized.bassBoost))
            // Stored sub-tool levels never leave 0–100. A bass boost of -5 is stored as 0, and 140
            // as 100.
            putFloat("equalizer_treble_boost", clampToPercent(normalized.trebleBoost))
            putFloat("equalizer_three_d_sound", clampToPercent(normalized.threeDSound))
            putFloat("equalizer_loudness", clampToPercent(normalized.loudness))

            // Custom Enhancer Config
            putFloat("equalizer_custom_bass_boost", clampToPercent(customEnhancer.bassBoost))
            putFloat("equalizer_custom_treble_boost", clampToPercent(customEnhancer.trebleBoost))
            putFloat(
                "equalizer_custom_three_d_sound",
                clampToPercent(customEnhancer.threeDSound)
            )
            putFloat("equalizer_custom_loudness", clampToPercent(customEnhancer.loudness))

            // The preset is stored by enum name, so renaming a ReverbPresetType constant leaves
            // earlier saved values under a name that no longer exists.
            putString("equalizer_reverb_preset", normalized.reverbPreset.name)
        }
    }

    // ══════════════════════════════════════════════════════════════
    // SETTERS
    // ══════════════════════════════════════════════════════════════

    fun setPermissionNative(enabled: Boolean) = preferences.edit { putBoolean(permissionNative.first, enabled) }
    fun setLanguageNative(enabled: Boolean) = preferences.edit { putBoolean(languageNative.first, enabled) }
    fun setBottomBanner(enabled: Boolean) = preferences.edit { putBoolean(bottomBanner.first, enabled) }
    fun setInterBreakEnable(enabled: Boolean) = preferences.edit { putBoolean(interBreakEnable.first, enabled) }
    fun setInterBreakFirstOpen(enabled: Boolean) = preferences.edit { putBoolean(interBreakFirstOpen.first, enabled) }
    fun setInterBreakDailyShowCount(count: Int) = preferences.edit { putInt(interBreakDailyShowCount.first, count) }
    fun setAppResumeDailyShowCount(count: Int) = preferences.edit { putInt(appResumeDailyShowCount.first, count) }
    fun setSongFromFullNoty(value: Long) = preferences.edit { putLong(songFromFullNoty.first, value) }
    fun setNativeLang1st(enabled: Boolean) = preferences.edit { putBoolean(nativeLang1st.first, enabled) }
    fun setNativeLangOther(enabled: Boolean) = preferences.edit { putBoolean(nativeLangOther.first, enabled) }
    /**
     * This is also the setter behind premium below, which Java code sees as putPremium. Both
     * routes therefore write the same is_premium key.
     */
    fun setPremium(enabled: Boolean) = preferences.edit { putBoolean(isPremium.first, enabled) }

    /** The stored premium flag ([isPremium]); only a confirmed purchase sets it. */
    @set:JvmName("putPremium")
    var premium: Boolean
        get() = preferences.getBoolean(isPremium.first, isPremium.second)
        set(value) = setPremium(value)
    /**
     * This stores the is_click_to_song flag whose default is false in the isClickToSong pair.
     */
    fun setClickToSong(enabled: Boolean) = preferences.edit { putBoolean(isClickToSong.first, enabled) }
    /**
     * This is a one-way mark: it only ever stores true.
     */
    fun markShufflePlayContainerClicked() = preferences.edit { putBoolean(isShufflePlayContainerClicked.first, true) }

    /**
     * Both of these flags use raw keys defaulting to true, and no setter in this object writes
     * them.
     */
    val isResumeAdEnabled: Boolean get() = preferences.getBoolean("resume_ad", true)
    val isSplashInterAd: Boolean get() = preferences.getBoolean("splash_inter_ad", true)
    val isAdsAllowed: Boolean get() = true

    /** The call form of [isAdsAllowed] that BaseActivity and the screens use. */
    @JvmName("isAdsAllowedNow")
    fun isAdsAllowed(): Boolean = isAdsAllowed

    val isPermissionNative: Boolean get() = preferences.getBoolean(permissionNative.first, permissionNative.second)

    /**
     * This reads through the pair's key, with the pair's second part as the fallback.
     */
    val fullScreenAdGateValue: Int get() = preferences.getInt(AppPreferences.fullScreenAdGate.first, AppPreferences.fullScreenAdGate.second)
    val isInterBreakAllowed: Boolean get() = preferences.getBoolean(interBreakEnable.first, interBreakEnable.second)
    val appResumeDailyCapValue: Int get() = preferences.getInt(AppPreferences.appResumeDailyCap.first, AppPreferences.appResumeDailyCap.second)
    val appResumeDailyShowCountValue: Int get() = preferences.getInt(AppPreferences.appResumeDailyShowCount.first, AppPreferences.appResumeDailyShowCount.second)

    /**
     * getString is nullable, so the elvis guarantees the default step list string when the key is
     * missing.
     */
    val fullscreenIntervalStepsValue: String get() = preferences.getString(
        AppPreferences.fullscreenIntervalSteps.first, AppPreferences.fullscreenIntervalSteps.second
    ) ?: AppPreferences.fullscreenIntervalSteps.second

    // ══════════════════════════════════════════════════════════════
    // LANGUAGE ACCESSORS
    // ══════════════════════════════════════════════════════════════

    val language2: String?
        get() {
            // A saved empty string, which is also the default when nothing was saved, means no
            // explicit choice.
            val savedLanuage = preferences.getString("lang", "")
            val current = Locale.getDefault()
            val currentLanguage = if (savedLanuage == ""){
                // Without a saved choice, a device language of "fr" gives "fr", while "ja" is not
                // in supportedLanguages and gives "en".
                if (current.language in supportedLanguages) current.language else "en"
            }else savedLanuage
            return currentLanguage
        }

    /**
     * The code is written to this store and also to PrefsHolder.preferences, so readers of either
     * store see the same "lang". Each write is applied by its own edit call.
     */
    fun setLanguage(lang: String) {
        preferences.edit {
            putString("lang", lang)
            PrefsHolder.preferences.edit { putString("lang", lang) }
        }
    }

    /**
     * When the key is missing this reads "Custom". Setting null makes putString remove the key, so
     * the next read returns "Custom" again.
     */
    var lastSelectedEqualizerPreset: String?
        get() = preferences.getString(
            "equalizer_last_selected_preset",
            "Custom"
        )
        set(value) {
            preferences.edit {
                putString(
                    "equalizer_last_selected_preset",
                    value
                )
            }
        }

    // ── Custom presets ──────────────────────────────────────────────

    var recentEqualizerPresets: ArrayList<String>
        get() {
            val raw = preferences.getString("equalizer_recent_presets", "")
            // Empty pieces are filtered, so a stored "" or ",a," yields [] or [a]. A name
            // containing a comma reads back as two entries.
            return raw?.split(",")?.filter { it.isNotEmpty() }?.toCollection(ArrayList())
                ?: ArrayList()
        }
        set(value) {
            preferences.edit {
                putString(
                    "equalizer_recent_presets",
                    value.joinToString(",")
                )
            }
        }

    /**
     * The count is only read here and defaults to 0. canShowInterBreak compares it against 2.
     */
    val countOpenApp get() : Int = preferences.getInt("count_open_app", 0)

    /**
     * The value is 0L when the key was never written.
     */
    val onboardingStartedAt: Long get() = preferences.getLong("onboarding_started_at", 0L)

    /** The older generation's name for [preferences] (`prefs.AppPreferences.prefs`). */
    val prefs: SharedPreferences get() = preferences

    /** Set when the user tapped the permission screen's ad; the screen shows its guide once on return. */
    fun setAlreadyClickPermissionAds(value: Boolean) = preferences.edit { putBoolean("already_click_permission_ads", value) }

    /**
     * This is one-way: nothing here sets is_first_run back to true.
     */
    fun markNotFirstRun() = preferences.edit { putBoolean("is_first_run", false) }

    /** True until the first-run path ends with a language applied ([markNotFirstRun]). */
    val isFirstRun: Boolean get() = preferences.getBoolean("is_first_run", true)

    /**
     * This only ever stores true under its key.
     */
    fun markAutoRatingExitTerminal() = preferences.edit { putBoolean("is_auto_rating_exit_terminal", true) }

    /** Set once a For You recommended song was tapped. */
    fun setRecommendSongClicked(clicked: Boolean) = preferences.edit { putBoolean("recommend_song_clicked", clicked) }


    // ── Album / Artist layout ───────────────────────────────────────

    val albumLayoutType: AlbumLayoutType
        get() = AlbumLayoutUtils.parseLayoutType(
            preferences.getString("album_layout_type", "Grid")
                ?: "Grid"
        )

    /**
     * Both layout readers default to "Grid" and pass the string to
     * AlbumLayoutUtils.parseLayoutType. The elvis covers a null stored value.
     */
    val artistLayoutType: AlbumLayoutType
        get() = AlbumLayoutUtils.parseLayoutType(
            preferences.getString("artist_layout_type", "Grid")
                ?: "Grid"
        )

    // ── Video sort ──────────────────────────────────────────────────

    var videoSortBy: SortType
        get() = preferences.getSortType(
            "video_sort_by_key",
            SongSortConfig.defaultSort
        )
        set(value) = StringFormat.putSortType(preferences.edit(), value, "video_sort_by_key")

    /**
     * Each sort setter hands a fresh editor, the value and its key to StringFormat.putSortType.
     * The order defaults to DATE_ADDED_DESC.
     */
    var videoSortOrder: SortType
        get() = preferences.getSortType(
            "video_sort_order_key",
            SortType.DATE_ADDED_DESC
        )
        set(value) = StringFormat.putSortType(
            preferences.edit(),
            value,
            "video_sort_order_key"
        )

    /**
     * This defaults to "" when no image path was stored.
     */
    var themeImagePathData: String
        get() = preferences.getString(themeImagePath.first, themeImagePath.second) ?: themeImagePath.second
        set(value) = preferences.edit { putString(themeImagePath.first, value) }

    /**
     * Keys are case-sensitive, so "Background_color" must keep its capital B to find values
     * already stored.
     */
    val themeBackgroundColor: String
        get() = preferences.getString(backgroundColor.first, backgroundColor.second) ?: backgroundColor.second

    /**
     * Like the background, the colour theme defaults to "purple".
     */
    val themeColorTheme: String
        get() = preferences.getString(themeColor.first, themeColor.second) ?: themeColor.second

    /** The language BaseActivity applies to every screen ([language2]). */
    fun getLanguageCode(): String? = language2

    /** The colour theme BaseActivity sets ([themeColorTheme]). */
    fun getThemeColor(): String = themeColorTheme

    /** The screen background BaseActivity sets ([themeBackgroundColor]). */
    fun getBackgroundColor(): String = themeBackgroundColor

    /**
     * This falls back to MusicStyle.STYLE_MUSIC1's style when the key is missing or null.
     */
    fun getSelectedMusicPlayerStyle(): String {
        return preferences.getString(
            selectedMusicPlayerStyle.first,
            selectedMusicPlayerStyle.second
        ) ?: selectedMusicPlayerStyle.second
    }

    fun setSelectedMusicPlayerStyle(value: String) {
        preferences.edit { putString(selectedMusicPlayerStyle.first, value) }
    }

    /**
     * This returns "" until something stores an image under custom_bg_image, and no setter for it
     * exists in this object.
     */
    fun getCustomBgImage(): String {
        return preferences.getString(
            customBgImage.first,
            customBgImage.second
        ) ?: customBgImage.second
    }

    /**
     * The pair's second part is returned both when the key is missing and when the stored value is
     * null.
     */
    val verifySubsTokenKey: String
        get() = preferences.getString(verifySubsToken.first, verifySubsToken.second)
            ?: verifySubsToken.second

    /**
     * A missing or null value reads as "".
     */
    var pt
        get() = preferences.getString("pt_", "") ?: ""
        set(value) = preferences.edit { putString("pt_", value) }

    /** The user's id as the subscription server knows it ("" until one is stored). */
    fun userId(): String = preferences.getString("user_id", "") ?: ""

    val interBreakWaterfallValue: String get() = preferences.getString(AppPreferences.interBreakWaterfall.first, AppPreferences.interBreakWaterfall.second) ?: AppPreferences.interBreakWaterfall.second

    /**
     * This value and the scan-complete flag are both preconditions checked by canShowInterBreak.
     */
    fun songCountRange () = preferences.getInt(songCountRange.first, songCountRange.second)

    fun isSongsScanComplete () = preferences.getBoolean(songsScanComplete.first, songsScanComplete.second)

    fun setSongsScanComplete(value: Boolean) = preferences.edit { putBoolean(songsScanComplete.first, value) }

    /**
     * canShowInterBreak requires a stored value above 0, so 0, the default, keeps it false.
     */
    fun setSongCountRange(value: Int) = preferences.edit { putInt(songCountRange.first, value) }

    /** The songs page's sort, under the keys its sort dialog reads. */
    var sortTypeSongs: SortType
        get() = SortType.fromString(preferences.getString("song_sort_by_key", "Name") ?: "Name")
        set(value) = StringFormat.putSortType(preferences.edit(), value, "song_sort_by_key")

    /**
     * The stored strings default to "Name" and "Ascending" and are turned into SortType by
     * SortType.fromString.
     */
    var sortOrderSongs: SortType
        get() = SortType.fromString(preferences.getString("song_sort_order_key", "Ascending") ?: "Ascending")
        set(value) = StringFormat.putSortType(preferences.edit(), value, "song_sort_order_key")

    /**
     * The && chain evaluates left to right and stops at the first false. It needs the
     * paywall/app-open flag, a completed scan, a song count range above 0, at least two recorded
     * opens and the final ads condition.
     */
    fun canShowInterBreak(): Boolean =
        preferences.getBoolean(mainPaywallAppOpenEnable.first, mainPaywallAppOpenEnable.second) && isSongsScanComplete() && songCountRange() > 0 && countOpenApp >= 2 && !isAdsAllowed

    /**
     * This holds the accepted band counts, 5 (the default) and 10. saveEqualizer tests membership
     * in it.
     */
    private val equalizerBandCounts = setOf(
        equalizerBandCount.second,
        10
    )


    /** The older pages' library tabs: the main screen's pages, in order. */
    val libraryCategories get() = com.pelnotra.music.app.ui.activity.main.MainPageData.entries.map { com.pelnotra.music.app.model.CategoryInfo(it) }
    /** Whether the older pages' shuffle button keeps clear of the system bars (the program's screens draw inside them: no). */
    val isFitsSystemWindows: Boolean get() = false
}
