package com.pelnotra.music.app.ui.activity

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.pelnotra.music.app.R
import databinding.ActivityAddWidgetBinding

/** Pins a home-screen widget, or shows how to add one where the launcher cannot pin. */
class AddWidgetActivity : BaseActivity<ActivityAddWidgetBinding>() {
    override fun createContentBinding(): ActivityAddWidgetBinding = ActivityAddWidgetBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /** The guide: add the widget from the launcher's widget list. */
    fun showAddWidgetGuide() {
        Toast.makeText(this, R.string.layout_label_add_widget, Toast.LENGTH_SHORT).show()
    }

    /** Asks the launcher to pin provider's widget; requestCode tells the pinned callbacks apart. */
    fun requestPinWidget(requestCode: Int, provider: Class<*>) {
        val manager = getSystemService(AppWidgetManager::class.java)
        if (manager != null && manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(this, provider), null, null)
        } else {
            showAddWidgetGuide()
        }
    }

    companion object {
        /** Launchers before Android 8 cannot pin a widget: the guide is shown instead. */
        @JvmStatic
        fun shouldShowAddWidgetGuide(): Boolean = Build.VERSION.SDK_INT < 26
    }
}
