package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongStyle3Binding

/** The song page of player style 3. */
class PageSongStyle3Fragment : SongPageFragment<PageSongStyle3Binding>() {
    override fun getViewBinding(): PageSongStyle3Binding = PageSongStyle3Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle3Binding): CustomSeekBar = binding.seekBar

    override fun seekCollectorKind() = 28
}
