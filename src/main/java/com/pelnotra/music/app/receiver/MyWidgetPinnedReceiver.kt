package com.pelnotra.music.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.pelnotra.music.app.R

/** The launcher's answer to a pin request: the widget was added. */
class MyWidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The intent's extras are not read; the receiver only shows a toast.
        Toast.makeText(context, R.string.widget_added, Toast.LENGTH_SHORT).show()
    }
}
