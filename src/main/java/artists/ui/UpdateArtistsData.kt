/*
 * Wraps a replacement list of artist entries as a single value.
 */
package artists.ui

import app.data.ArtistData

data class UpdateArtistsData(val artistsList: List<ArtistData>)
