package com.pelnotra.music.app.ui.activity

import android.os.Bundle
import databinding.ActivityGuideBgPermissionBinding

/** Shows how to let the app play in the background; closed with its close button. */
class ActivityGuideBgPermission : BaseActivity<ActivityGuideBgPermissionBinding>() {
    override fun createContentBinding(): ActivityGuideBgPermissionBinding =
        ActivityGuideBgPermissionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if no binding exists once super.onCreate returns; the close button is the
        // only exit wired here.
        contentBinding!!.btnClose.setOnClickListener { finish() }
    }
}
