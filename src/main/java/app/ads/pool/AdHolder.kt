package app.ads.pool

/** The full-screen native ad collectors' name for the native units' base. */
typealias AdHolder = app.ads.core.AdHolder
