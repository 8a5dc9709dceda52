/*
 * extensions.ColorExtensions, reachable in util under the name ThemeMode.
 */
package util

typealias ThemeMode = extensions.ColorExtensions
