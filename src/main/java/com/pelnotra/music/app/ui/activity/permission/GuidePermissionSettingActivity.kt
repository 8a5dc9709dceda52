package com.pelnotra.music.app.ui.activity.permission

import android.os.Bundle
import app.functions.IndexedLambda
import com.pelnotra.music.app.ui.activity.BaseActivity
import databinding.ActivityGuidePermissionSettingBinding

/** The hint shown over the app's settings page, telling where to allow audio access; a tap closes it. */
class GuidePermissionSettingActivity : BaseActivity<ActivityGuidePermissionSettingBinding>() {
    override fun createContentBinding(): ActivityGuidePermissionSettingBinding =
        ActivityGuidePermissionSettingBinding.inflate(layoutInflater)

    /**
     * No music bottom bar over the hint.
     */
    override fun hasBottomPlayer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap anywhere on the root takes the action.
        contentBinding!!.guideRoot.setOnClickListener(IndexedLambda(this, 4)::invoke)
    }
}
