/*
 * Stand-in for the Mintegral (MBridge) SDK's image helper (com.mbridge.msdk.config.dynamic.utils.image.b_2),
 * not served here: the one static member the app calls (ScrollOrImageTask kind 1). It draws nothing.
 */
package com.mbridge.msdk.config.dynamic.utils.image

import android.graphics.Bitmap
import android.widget.ImageView

@Suppress("ClassName")
object b_2 {
    @JvmStatic
    fun b(bitmap: Bitmap?, fraction: Float, imageView: ImageView?) {}
}
