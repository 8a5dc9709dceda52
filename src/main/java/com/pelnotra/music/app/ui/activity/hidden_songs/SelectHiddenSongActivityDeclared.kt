package com.pelnotra.music.app.ui.activity.hidden_songs

import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so BaseActivity's back rule compiles; the screen itself is written by "Hidden songs (delete this file when SelectHiddenSongActivity.kt comes in)". */
abstract class SelectHiddenSongActivity : BaseActivity<ViewBinding>() {
    abstract val songAdapter: app.songs.SelectSongAdapter
    abstract val binding: ViewBinding?
}
