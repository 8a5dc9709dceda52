package com.pelnotra.music.app.ui.activity

import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so BaseActivity's back rule compiles; the screen itself is written by "Screens declared". */
abstract class SettingActivity : BaseActivity<ViewBinding>()
