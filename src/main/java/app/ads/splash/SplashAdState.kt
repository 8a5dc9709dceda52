/*
 * Gives the splash package's ad state type a name here.
 */
package app.ads.splash

typealias SplashAdState = app.splash.SplashAdState
