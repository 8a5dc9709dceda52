/*
 * Gives the ad unit listener, app.ads.callbacks.AdUnitCallback, a name in this package.
 */
package adcallbacks

typealias AdUnitCallback = app.ads.callbacks.AdUnitCallback
