/*
 * Event holding the list of songs whose unhiding has finished. Its equality, hash and text form
 * all follow that list.
 */
package app.events;

import app.data.SongData;
import java.util.ArrayList;

public final class OnUnHideSongComplete extends SelectHiddenSongEvent {
    public final ArrayList<SongData> songList;

    public OnUnHideSongComplete(ArrayList<SongData> songList) {
        // The list is stored by reference, so later changes to it by the sender alter this event's
        // equals and hashCode.
        this.songList = songList;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OnUnHideSongComplete) {
                OnUnHideSongComplete other = (OnUnHideSongComplete) o;
                // ArrayList.equals compares elements in order, so the same songs in a different
                // order are unequal.
                if (songList.equals(other.songList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return songList.hashCode();
    }

    @Override
    public final String toString() {
        return "OnUnHideSongComplete(songList=" + songList + ")";
    }
}
