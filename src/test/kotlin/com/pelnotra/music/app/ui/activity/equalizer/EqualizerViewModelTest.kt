/*
 * Checks that equalizer choices reach the audio effects and are stored, so a view model created
 * later starts from them. setUp points AppPreferences at an "equalizer" store and takes the music
 * controller from the component, which gives the player that tearDown releases. Each test changes
 * settings through one view model, reads AudioEffectsController.currentSettings(), and then builds
 * a second view model to see what it reads back.
 */
package com.pelnotra.music.app.ui.activity.equalizer

import di.ClearScreens
import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.equalizer2.EqualizerPresets
import app.prefs.AppPreferences
import com.pelnotra.music.app.service.music.MusicController
import com.pelnotra.music.app.ui.activity.equalizer.change_eq.PresetType
import controllers.AudioEffectsController
import di.component
import di.programViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EqualizerViewModelTest {
    @get:Rule
    val screens = ClearScreens()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var player: ExoPlayer
    private lateinit var music: MusicController

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("equalizer", Context.MODE_PRIVATE)
        music = component().musicController.get()
        // The player belongs to the controller's playback and is released in tearDown.
        player = music.playback.player
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }

    private fun newEqualizerViewModel() = programViewModel<EqualizerViewModel>()

    @Test
    fun aPresetSendsItsLevelsToThePlayerAndIsKeptForTheNextVisit() {
        newEqualizerViewModel().applyPreset(PresetType.Rock)

        // A delta of 0f means every band level must match the rock preset exactly.
        assertArrayEquals(EqualizerPresets.rockLevels5, AudioEffectsController.currentSettings().bandLevels, 0f)
        // A fresh view model has to read the preset and levels the first one stored.
        val next = newEqualizerViewModel()
        assertEquals(PresetType.Rock, next.selectedPreset.value)
        assertArrayEquals(EqualizerPresets.rockLevels5, next.bandLevels.value, 0f)
    }

    @Test
    fun tenBandsOnCustomTakeTheCustomTenBandLevels() {
        val vm = newEqualizerViewModel()
        // Levels 0, 1, … 9 are all different, so any reordering or dropped band fails the
        // comparison.
        val custom = FloatArray(10) { it.toFloat() }
        // Custom is selected before the band count changes, so ten bands take the custom ten-band
        // levels rather than a preset's.
        vm.selectedPreset.value = PresetType.Custom
        vm.customLevels10 = custom

        vm.changeBandCount(10)

        assertArrayEquals(custom, vm.bandLevels.value, 0f)
        assertArrayEquals(custom, AudioEffectsController.currentSettings().userPresetBands, 0f)
        // The ten-band count is stored and read back by a new view model.
        assertEquals(10, newEqualizerViewModel().bandCount.value)
    }
}
