/*
 * Action holding a song list, compared by the list's element-wise equality and hashed with the
 * list's own hash.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

import java.util.ArrayList;

public final class AddToQueueAction extends Widget03Updater {
    public final ArrayList songList;

    /**
     * Stores the given list reference as is, so later edits to it show up here.
     */
    public AddToQueueAction(ArrayList songList) {
        this.songList = songList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AddToQueueAction) {
            AddToQueueAction that = (AddToQueueAction) other;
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
        return "AddToQueue(" +
                "songList=" + this.songList +
                ")";
    }
}
