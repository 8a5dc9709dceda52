package com.fenvano.ads.utils

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope

// Reports whether a TCP connection to the public DNS server on port 53 succeeds within 1.5 seconds.
internal val hasInternetProbe: suspend CoroutineScope.() -> Boolean = {
    try {
        val socket = Socket()
        socket.connect(InetSocketAddress(System.getProperty("ads.probe.host", "8.8.8.8"), Integer.getInteger("ads.probe.port", 53)), 1500)
        // Any IOException, a connect timeout included, reports no connectivity; other exceptions
        // still propagate.
        socket.close()
        true
    } catch (e: IOException) {
        false
    }
}
