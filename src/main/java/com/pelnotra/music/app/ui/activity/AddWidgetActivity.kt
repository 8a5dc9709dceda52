package com.pelnotra.music.app.ui.activity

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.ui.callbacks.AddWidgetActionHandler
import com.pelnotra.music.app.receiver.MyWidgetPinnedReceiver
import com.pelnotra.music.app.ui.dialog.TutorialDialog
import databinding.ActivityAddWidgetBinding
import widget.WidgetHelper

/** Pins a home-screen widget, or shows how to add one where the launcher cannot pin. */
class AddWidgetActivity : BaseActivity<ActivityAddWidgetBinding>() {
    override fun createContentBinding(): ActivityAddWidgetBinding = ActivityAddWidgetBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        // Each button runs its AddWidgetActionHandler mode: 2 back, 1 the guide, 6/4/5/0/3 widgets 02-06, else the default.
        listOf(binding.btnBack to 2, binding.btnAddWidgetGuide to 1, binding.btnAddWidget02 to 6, binding.btnAddWidget03 to 4,
            binding.btnAddWidget04 to 5, binding.btnAddWidget05 to 0, binding.btnAddWidget06 to 3, binding.btnAddWidget to 7)
            .forEach { (button, mode) -> button.setOnClickListener { AddWidgetActionHandler(this, mode).invoke(it) } }
    }

    /** The guide: the tutorial's pages on adding the widget from the launcher's widget list. */
    fun showAddWidgetGuide() = TutorialDialog().show(supportFragmentManager, "TutorialDialog")

    /** Asks the launcher to pin provider's widget; requestCode tells the pinned callbacks apart. */
    fun requestPinWidget(requestCode: Int, provider: Class<*>) {
        val manager = getSystemService(AppWidgetManager::class.java)
        // A missing AppWidgetManager is treated like a launcher that cannot pin: both fall back to
        // the guide.
        if (manager != null && manager.isRequestPinAppWidgetSupported) {
            // Each requestCode gives its own PendingIntent for the same receiver intent, so pin
            // requests for different widgets do not replace each other. FLAG_IMMUTABLE sets the
            // mutability that newer Android versions require.
            val pinned = PendingIntent.getBroadcast(this, requestCode, Intent(this, MyWidgetPinnedReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
            WidgetHelper.requestPinAppWidget(manager, ComponentName(this, provider), pinned)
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
