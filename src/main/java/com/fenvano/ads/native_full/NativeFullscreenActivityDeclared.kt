package com.fenvano.ads.native_full

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/** Declared so `app.tasks.DispatchRunnable` 0 compiles (delete this file when NativeFullscreenActivity.kt comes in with the ads issue). */
abstract class NativeFullscreenActivity : AppCompatActivity() {
    var adImage: ImageView? = null
}
