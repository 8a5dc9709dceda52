/*
 * Wraps one ArtistData as the item of an artist search-result row.
 */
package app.ui.adapter2

import app.data.ArtistData

data class ArtistsResultDataModel(val artistData: ArtistData)
