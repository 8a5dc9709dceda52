/*
 * Action carrying a single int. It equals another only when the ints match, and its hash is
 * Integer.hashCode, which is the int itself.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

import app.text.StringFormat;

public final class SetNumberSongSelectedAction extends Widget03Updater {
    public final int number;

    public SetNumberSongSelectedAction(int number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof SetNumberSongSelectedAction) {
            SetNumberSongSelectedAction that = (SetNumberSongSelectedAction) other;
            return this.number == that.number;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.number);
    }

    @Override
    public String toString() {
        // Hands the number, the prefix and the closing parenthesis to StringFormat.wrap to form
        // the text.
        return StringFormat.wrap(this.number, "SetNumberSongSelected(number=", ")");
    }
}
