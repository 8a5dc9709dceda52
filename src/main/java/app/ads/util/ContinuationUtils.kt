/*
 * Returns a mutable bitmap: the source scaled to the options' size, each pixel set to the
 * per-channel mean of its in-bounds 5×5 neighbours, then tinted with the overlay colour.
 */
package app.ads.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.ads.blur.BlurOptions

object ContinuationUtils {
    /** A box blur (radius 2) of [bitmap] at the options' size, with their overlay colour drawn over it. */
    fun blur(context: Context, bitmap: Bitmap, options: BlurOptions): Bitmap {
        val w = options.width.coerceAtLeast(1)
        // A zero or negative size becomes 1, so the arrays and bitmaps are never empty.
        val h = options.height.coerceAtLeast(1)
        val src = IntArray(w * h).also { Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(it, 0, w, 0, 0, w, h) }
        val out = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            for (dy in -2..2) for (dx in -2..2) {
                val px = x + dx
                val py = y + dy
                // Edge pixels average fewer neighbours: at (0,0) only the 3×3 block in range
                // counts, so n is 9 and never 0.
                if (px in 0 until w && py in 0 until h) {
                    val c = src[py * w + px]
                    a += c ushr 24; r += (c shr 16) and 255; g += (c shr 8) and 255; b += c and 255; n++
                }
            }
            (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
        }
        // A bitmap made from an int array is immutable, and a Canvas needs a mutable copy to draw
        // on.
        val result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(options.overlayColor)
        return result
    }
}
