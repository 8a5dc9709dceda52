/*
 * Gives navigation.ActivityLauncher a name in package s7.
 */
package s7

typealias ActivityLauncher = navigation.ActivityLauncher
