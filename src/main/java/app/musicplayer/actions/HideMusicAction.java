/*
 * Action carrying a song list and a select-all flag; both fields take part in equality and
 * hashing.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

import java.util.ArrayList;

public final class HideMusicAction extends Widget03Updater {
    public final ArrayList songList;

    public final boolean isSelectAll;

    public HideMusicAction(ArrayList songList, boolean isSelectAll) {
        this.songList = songList;
        this.isSelectAll = isSelectAll;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof HideMusicAction) {
            HideMusicAction that = (HideMusicAction) other;
            return this.songList.equals(that.songList) &&
                    this.isSelectAll == that.isSelectAll;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. An empty ArrayList hashes to 1 and
        // Boolean.hashCode(true) is 1231, so an empty list with isSelectAll true hashes to 31 +
        // 1231 = 1262.
        int h = this.songList.hashCode() * 31;
        return Boolean.hashCode(this.isSelectAll) + h;
    }

    @Override
    public String toString() {
        return "HideMusic(" +
                "songList=" + this.songList +
                ", isSelectAll=" + this.isSelectAll +
                ")";
    }
}
