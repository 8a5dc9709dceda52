/*
 * Names the ad unit listener in this package under its usual name.
 */
package app.ads.base

typealias AdUnitCallback = app.ads.callbacks.AdUnitCallback
