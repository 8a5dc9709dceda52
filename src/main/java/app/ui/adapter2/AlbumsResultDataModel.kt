/*
 * Wraps one AlbumData as the item of an album search-result row.
 */
package app.ui.adapter2

import app.data.AlbumData

data class AlbumsResultDataModel (val albumsData: AlbumData)
