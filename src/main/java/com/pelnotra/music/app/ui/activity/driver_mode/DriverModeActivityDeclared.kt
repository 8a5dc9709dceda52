package com.pelnotra.music.app.ui.activity.driver_mode

import androidx.viewbinding.ViewBinding
import com.pelnotra.music.app.ui.activity.BaseActivity

/** Declared so the player sheet's song menu (H7.MenuActionHandler 3) and the seek-bar lock (app.songs.ActionLambda 16) compile; the screen is written by "Driver mode" (delete this file when DriverModeActivity.kt comes in). */
abstract class DriverModeActivity : BaseActivity<ViewBinding>() {
    abstract val binding: ViewBinding?
}
