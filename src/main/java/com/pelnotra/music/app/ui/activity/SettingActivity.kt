package com.pelnotra.music.app.ui.activity

import android.os.Bundle
import databinding.ActivitySettingBinding

/** The settings screen, opened from the main screen's toolbar. */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun createContentBinding(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding!!.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
