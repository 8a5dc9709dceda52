/*
 * Action carrying one int, numberDif. Equality compares it directly, and the hash is
 * Integer.hashCode, so a numberDif of -2 hashes to -2.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

import app.text.StringFormat;

public final class UpdateNumberSongSelectedAction extends Widget03Updater {
    public final int numberDif;

    public UpdateNumberSongSelectedAction(int numberDif) {
        this.numberDif = numberDif;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof UpdateNumberSongSelectedAction) {
            UpdateNumberSongSelectedAction that = (UpdateNumberSongSelectedAction) other;
            return this.numberDif == that.numberDif;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.numberDif);
    }

    @Override
    public String toString() {
        // StringFormat.wrap receives the value together with the surrounding prefix and closing
        // parenthesis.
        return StringFormat.wrap(this.numberDif, "UpdateNumberSongSelected(numberDif=", ")");
    }
}
