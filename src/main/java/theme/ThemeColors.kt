/*
 * Gives extensions.ColorExtensions the name ThemeColors in package theme.
 */
package theme

typealias ThemeColors = extensions.ColorExtensions
