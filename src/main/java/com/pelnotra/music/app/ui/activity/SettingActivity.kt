package com.pelnotra.music.app.ui.activity

import android.os.Bundle
import app.songs.ActionLambda
import com.pelnotra.music.app.fragments.settings.MainSettingsFragment
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import databinding.ActivitySettingBinding
import kotlin.jvm.internal.Ref

/** The settings screen, opened from the main screen's toolbar: the settings list and the rating. */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun createContentBinding(): ActivitySettingBinding = ActivitySettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tvRate.setOnClickListener { showRateDialog() }
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would rebuild the settings list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.settingsContainer.id, MainSettingsFragment()).commitNow()
        }
    }

    /** The score goes to the review flow (4-5) or to the feedback screen ([ActionLambda] 15). */
    fun showRateDialog() {
        // The Ref lets the callback reach the dialog built in the same expression.
        val ref = Ref.ObjectRef<NewRateDialog?>()
        ref.element = NewRateDialog(ActionLambda(15, ref, this)).also { it.show(supportFragmentManager, "NewRateDialog") }
    }
}
