/*
 * Event that carries an album list, equal to another exactly when the two lists are equal, with a
 * matching hash and text form.
 */
package app.albums.events

import app.data.AlbumData

class UpdateAlbumData(val albumList: List<AlbumData>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is UpdateAlbumData) return false;
        if (this.albumList != other.albumList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.albumList.hashCode()
    }

    override fun toString(): String {
        return "UpdateAlbumData(albumList=" + this.albumList + ")"
    }
}
