package com.pelnotra.music.app.ui.activity.playmusic.song

import com.pelnotra.music.app.ui.common.CustomSeekBar
import databinding.PageSongStyle1Binding

/** The song page of player style 1. */
class PageSongStyle1Fragment : SongPageFragment<PageSongStyle1Binding>() {
    override fun getViewBinding(): PageSongStyle1Binding = PageSongStyle1Binding.inflate(layoutInflater)

    override fun seekBar(binding: PageSongStyle1Binding): CustomSeekBar = binding.seekBar

    override fun seekCollectorKind() = 26
}
