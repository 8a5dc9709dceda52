/*
 * AppPreferences, reachable in util under the name PreferenceUtil.
 */
package util

typealias PreferenceUtil = app.prefs.AppPreferences
