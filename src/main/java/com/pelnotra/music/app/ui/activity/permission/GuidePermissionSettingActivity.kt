package com.pelnotra.music.app.ui.activity.permission

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelnotra.music.app.R

/** The hint shown over the app's settings page, telling where to allow audio access; a tap closes it. */
class GuidePermissionSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_permission_setting)
        findViewById<android.view.View>(R.id.guide_root)?.setOnClickListener { finish() }
    }
}
