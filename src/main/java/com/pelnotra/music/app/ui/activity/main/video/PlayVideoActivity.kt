/*
 * Plays the VideoItem carried by the intent from createIntent. onCreate reads the item back under
 * the same key, shows its title and gives its content URI to an ExoPlayer that draws on the
 * layout's surface view. onDestroy releases that player.
 */
package com.pelnotra.music.app.ui.activity.main.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui.clicks.ClickDispatcher
import com.pelnotra.music.app.fragments.video.VideoItem
import com.pelnotra.music.app.ui.activity.BaseActivity
import databinding.ActivityPlayVideoBinding

/** Plays one video ([EXTRA_VIDEO]) full screen; the music player pauses while it plays. */
class PlayVideoActivity : BaseActivity<ActivityPlayVideoBinding>() {
    /**
     * Null until onCreate finds a video, and null again after onDestroy, so a screen opened
     * without a video skips the release.
     */
    private var player: ExoPlayer? = null

    override fun createContentBinding(): ActivityPlayVideoBinding = ActivityPlayVideoBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        binding.btnBack.setOnClickListener(ClickDispatcher(this, 2))
        // With no VideoItem in the intent, onCreate stops here: the back button still works, but
        // no player is built and the title keeps its layout text.
        val video = IntentCompat.getParcelableExtra(intent, EXTRA_VIDEO, VideoItem::class.java) ?: return
        binding.tvTitle.text = video.title
        // The surface and the media item are set before prepare, so the player loads that one item
        // into that surface; play then starts it once it is ready.
        player = ExoPlayer.Builder(this).build().also {
            it.setVideoSurfaceView(binding.surfaceView)
            it.setMediaItem(MediaItem.fromUri(video.contentUri))
            it.prepare()
            it.play()
        }
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIDEO = "extra_video"

        /**
         * VideoItem goes in as a Parcelable extra under EXTRA_VIDEO, the key onCreate reads it
         * back with.
         */
        fun createIntent(context: Context, video: VideoItem): Intent =
            Intent(context, PlayVideoActivity::class.java).putExtra(EXTRA_VIDEO, video)
    }
}
