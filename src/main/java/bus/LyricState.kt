/*
 * Gives the lyric package's state and loaded-lyric types names inside this bus package.
 */
package bus

typealias LyricState = lyric.LyricState

typealias LyricLoaded = lyric.LyricLoaded
