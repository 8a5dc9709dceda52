/*
 * Another name for the last-added listener, which opens the playlists page.
 */
package dg

typealias HistoryClickListener = ef.LastAddedClickListener
