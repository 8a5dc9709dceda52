/*
 * Stand-in for Facebook's internal web dialog (com.facebook.android SDK), not served here: only the member
 * the app's merged click listener (app/ui/clicks/ClickDispatcher.kt) calls. It is never shown.
 */
package com.facebook.internal

class M_2 {
    fun cancel() {}
}
