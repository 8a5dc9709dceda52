package app.listeners

import android.app.Activity

/** The screen a list's row taps act on. */
class ServiceAction(val activity: Activity)
