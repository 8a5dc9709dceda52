/*
 * Names the ad core's unit, pool and listener types in this package.
 */
package adcore

typealias AdHolder = app.ads.core.AdHolder
typealias AdPool = app.ads.core.AdPool
typealias AdUnitCallback = app.ads.callbacks.AdUnitCallback
