/*
 * Carries a playlist id string as an EntryPointHolder built with 0.
 */
package app.playlist

import app.event.EntryPointHolder

data class InitData(
    val playlistId: String
) : EntryPointHolder(0)
