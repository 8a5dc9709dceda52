package com.pelnotra.music.app.ui.activity

import androidx.viewbinding.ViewBinding

/** Declared so the main screen's premium button compiles; the paywall itself is written by its own issue. */
abstract class PWActivity : BaseActivity<ViewBinding>()
