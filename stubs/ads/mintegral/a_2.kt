/*
 * Stand-in for Mintegral (com.mbridge.msdk), not served here: the obfuscated midi monitor class
 * monitor/MonitorRunnable.java passes to its two static entry points. Both do nothing.
 */
package com.mbridge.msdk.config.component.midi.monitor

class a_2 {
    companion object {
        @JvmStatic
        fun a(monitor: a_2) {}

        @JvmStatic
        fun b(monitor: a_2) {}
    }
}
