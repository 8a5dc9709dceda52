package com.pelnotra.music.app.ui.activity.playmusic.search_lyric

import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so BaseActivity's back rule compiles; the screen itself is written by "Queue page and lyrics (delete this file when SearchLyricActivity.kt comes in)". */
abstract class SearchLyricActivity : BaseActivity<ViewBinding>()
