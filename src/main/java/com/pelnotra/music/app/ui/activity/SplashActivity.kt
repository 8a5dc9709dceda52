package com.pelnotra.music.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.prefs.AppPreferences
import com.pelnotra.music.app.ui.activity.main.main.MainActivity
import com.pelnotra.music.app.ui.activity.permission.PermissionActivity
import databinding.ActivitySplashBinding
import navigation.ActivityLauncher

/** The launcher: the first run goes through the language and intro screens, every run then past the permission screen to the main screen. */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun createContentBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppPreferences.isFirstRun) {
            startActivity(Intent(this, LanguageActivity::class.java))
            finish()
        } else {
            openNextScreen(this)
        }
    }

    companion object {
        /** The step after the first-run screens: the permission screen while audio access is missing, else the main screen. */
        fun openNextScreen(activity: Activity) {
            val next = if (ActivityLauncher.hasRequiredPermissions(activity)) MainActivity::class.java else PermissionActivity::class.java
            activity.startActivity(Intent(activity, next))
            activity.finish()
        }
    }
}
