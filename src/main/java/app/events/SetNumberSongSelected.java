/*
 * Widget03Updater holding an absolute selected-song count, compared and hashed by that count.
 * UpdateNumberSongSelected carries numberDif instead.
 */
package app.events;

import updaters.Widget03Updater;

public final class SetNumberSongSelected extends Widget03Updater {
    /**
     * Plain int with no range check here, so zero or negative counts pass through unchanged.
     */
    public final int numberSongSelected;

    public SetNumberSongSelected(int numberSongSelected) {
        this.numberSongSelected = numberSongSelected;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetNumberSongSelected)) {
            return false;
        }
        SetNumberSongSelected other = (SetNumberSongSelected) o;
        return numberSongSelected == other.numberSongSelected;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(numberSongSelected);
    }

    @Override
    public final String toString() {
        return "SetNumberSongSelected(numberSongSelected=" + numberSongSelected + ")";
    }
}
