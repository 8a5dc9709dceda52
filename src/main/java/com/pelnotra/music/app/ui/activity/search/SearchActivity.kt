package com.pelnotra.music.app.ui.activity.search

import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so the main screen's search button compiles; the search screen is written by its own issue. */
abstract class SearchActivity : BaseActivity<ViewBinding>()
