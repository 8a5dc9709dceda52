/*
 * Widget03Updater carrying a list of SongData, with value equality over that list.
 */
package app.events;

import app.data.SongData;
import java.util.ArrayList;

import updaters.Widget03Updater;

public final class UnhideSong extends Widget03Updater {
    public final ArrayList<SongData> songList;

    public UnhideSong(ArrayList<SongData> songList) {
        // The list is held by reference, not copied. Mutating it afterwards changes equals and
        // hashCode, which matters if the event sits in a hash-based collection.
        this.songList = songList;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UnhideSong) {
                UnhideSong other = (UnhideSong) o;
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
        return "UnhideSong(songList=" + songList + ")";
    }
}
