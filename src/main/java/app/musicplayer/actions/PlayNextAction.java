/*
 * Action holding a song list. Equality compares the lists element by element, and the hash is the
 * list's own hash.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

import java.util.ArrayList;

public final class PlayNextAction extends Widget03Updater {
    public final ArrayList songList;

    /**
     * Keeps the caller's list without copying, so later edits to it change equality.
     */
    public PlayNextAction(ArrayList songList) {
        this.songList = songList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof PlayNextAction) {
            PlayNextAction that = (PlayNextAction) other;
            return this.songList.equals(that.songList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.songList.hashCode();
    }

    @Override
    public String toString() {
        return "PlayNext(" +
                "songList=" + this.songList +
                ")";
    }
}
