/*
 * Drives MusicController over a real ExoPlayer that the test builds, wrapped in PlaybackController
 * and AudioEffectsController. It checks the queue, skipping, seeking, repeat and shuffle modes,
 * and the stored audio effect settings. setUp writes four 30-long WAV files and builds matching
 * SongData entries, so the player has real files to play. Most steps change player state through
 * the main looper, so each is followed by waitFor on the player or the controller before the next
 * step. tearDown cancels the scope before releasing the player.
 */
package com.pelnotra.music.app.service

import di.waitFor
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.data.SongData
import app.effects.EffectLevels
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.equalizer.change_effects.ReverbPresetType
import com.pelnotra.music.app.model.PlaybackTriggerSource
import com.pelnotra.music.app.service.music.MusicController
import controllers.AudioEffectsController
import controllers.PlaybackController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mediastore.MediaStoreProvider
import mediastore.writeTaggedWav
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicControllerTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed child, such as the songChanges collector, from cancelling the
     * others; Dispatchers.Main runs them on the Robolectric main looper.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var player: ExoPlayer
    private lateinit var music: MusicController
    private lateinit var songs: List<SongData>

    @Before
    fun setUp() {
        AppPreferences.preferences = app.getSharedPreferences("controller", Context.MODE_PRIVATE)
        val titles = listOf("A", "B", "C", "D")
        titles.forEachIndexed { i, t -> writeTaggedWav(temp.root, "$i.wav", t, "Ann", "First", "Rock", 30) }
        MediaStoreProvider.folder = temp.root
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Ids start at 1, and each path points at the file written for that title. The duration of
        // 30_000 is what makes position 3000 a progress of 0.1 in the first test.
        songs = titles.mapIndexed { i, t -> SongData.Empty.copy(id = i + 1L, title = t, data = temp.root.resolve("$i.wav").path, duration = 30_000) }
        player = ExoPlayer.Builder(app).build()
        music = MusicController(app, PlaybackController(app, player, AudioEffectsController()), scope)
    }

    @After
    fun tearDown() {
        scope.cancel()
        player.release()
    }


    private fun queue() = music.getQueueSongs().map { it.title }
    private fun current() = music.getCurrentSong()?.title

    @Test
    fun playsAListFromTheChosenSongAndMovesThroughIt() {
        // Starting from songs[1] queues the whole list but begins at B.
        music.playSongListFrom(songs[1], songs, PlaybackTriggerSource.SONGS_LIST)
        waitFor { player.isPlaying }
        assertEquals(listOf("A", "B", "C", "D"), queue())
        assertEquals("B", current())
        music.togglePlayPause()
        waitFor { !player.isPlaying }
        music.seekToNext()
        waitFor { current() == "C" }
        music.seekToPrevious()
        waitFor { current() == "B" }
        player.seekTo(3000)
        // 3000 out of 30000 gives the expected progress of 0.1f.
        waitFor { music.getCurrentPosition() == 3000L && music.getPlaybackProgress() == 0.1f }
        val heard = mutableListOf<String>()
        // The collector starts while B is current and is expected to receive B at once. C was
        // current earlier but is never heard, so only the value at subscription time and the
        // changes after it arrive.
        val collecting = scope.launch { music.songChanges.collect { heard += it.title } }
        waitFor { heard == listOf("B") }
        music.seekToSong(songs[3])
        waitFor { current() == "D" }
        assertEquals(listOf("B", "D"), heard)
        collecting.cancel()
        // After the jump to D the player is expected to be playing, so the final toggle pauses it.
        waitFor { player.isPlaying }
        music.togglePlayPause()
        waitFor { !player.isPlaying }
    }

    @Test
    fun repeatAndShuffleCycle() {
        music.playSongList(songs)
        waitFor { player.mediaItemCount == 4 }
        assertEquals(Player.REPEAT_MODE_OFF, player.repeatMode)
        // Each cycleRepeatMode call is read back immediately with no wait, so the change is
        // synchronous: OFF goes to ALL, then ONE, then back to OFF.
        val modes = List(3) { music.cycleRepeatMode(); player.repeatMode }
        assertEquals(listOf(Player.REPEAT_MODE_ALL, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_OFF), modes)
        music.toggleShuffleMode()
        assertTrue(player.shuffleModeEnabled)
        music.toggleShuffleMode()
        assertTrue(!player.shuffleModeEnabled)
    }

    @Test
    fun playNextAddToQueueRemoveAndMove() {
        music.playSongListFrom(songs[0], songs.take(2), PlaybackTriggerSource.SONGS_LIST)
        waitFor { current() == "A" }
        // The queue is A, B with A playing. D goes right after A, and B, already queued, is moved
        // behind D rather than added twice.
        music.playNextSongList(listOf(songs[3], songs[1]))
        assertEquals(listOf("A", "D", "B"), queue())
        // Both songs are appended at the end, and D, already queued, leaves its old place, so A,
        // D, B becomes A, B, C, D.
        music.addSongListToQueue(listOf(songs[2], songs[3]))
        assertEquals(listOf("A", "B", "C", "D"), queue())
        // A is the current song and already queued, so adding it leaves the queue unchanged.
        music.addSongToQueue(songs[0])
        assertEquals(listOf("A", "B", "C", "D"), queue())
        music.removeSongFromQueue(songs[1])
        assertEquals(listOf("A", "C", "D"), queue())
        // Moving index 2 to index 1 puts D in front of C.
        music.playback.moveQueueItem(2, 1)
        assertEquals(listOf("A", "D", "C"), queue())
    }

    @Test
    fun equalizerAndReverbKeepTheirCustomSnapshots() {
        val bands = floatArrayOf(1f, 2f, 3f, 4f, 5f)
        music.setEqualizerBands(5, true, bands)
        // Changing the caller's array after the call leaves the stored bands at 1 to 5, so the
        // controller keeps its own copy.
        bands[0] = 9f
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 5f), AudioEffectsController.currentSettings().customPresetBands, 0f)
        music.setReverbPreset(ReverbPresetType.None)
        val before = AudioEffectsController.currentSettings().customReverb
        // With preset None, the levels change roomLevel (10.4 reads back as 10) but leave the
        // custom reverb snapshot untouched.
        music.setReverbLevels(10.4f, 20f, 30f, 140f)
        assertEquals(10f, AudioEffectsController.currentSettings().roomLevel)
        assertEquals(before, AudioEffectsController.currentSettings().customReverb)
        music.setReverbPreset(ReverbPresetType.Custom)
        // Only with the Custom preset are the levels saved as the custom snapshot. The inputs
        // 10.4, 20, 30 and 140 come back as 10, 20, 30 and 100.
        music.setReverbLevels(10.4f, 20f, 30f, 140f)
        assertEquals(EffectLevels(10f, 20f, 30f, 100f), AudioEffectsController.currentSettings().customReverb)
    }
}
