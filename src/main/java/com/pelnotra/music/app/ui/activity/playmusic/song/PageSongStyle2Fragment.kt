package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongStyle2Binding

/** The song page of player style 2. */
class PageSongStyle2Fragment : SongPageFragment<PageSongStyle2Binding>() {
    override fun getViewBinding(): PageSongStyle2Binding = PageSongStyle2Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle2Binding): CustomSeekBar = binding.seekBar

    override fun seekCollectorKind() = 27
}
