/*
 * Widget03Updater holding an int numberDif, compared and hashed by that value alone.
 */
package app.events;

import updaters.Widget03Updater;

public final class UpdateNumberSongSelected extends Widget03Updater {
    public final int numberDif;

    public UpdateNumberSongSelected(int numberDif) {
        this.numberDif = numberDif;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateNumberSongSelected)) {
            return false;
        }
        UpdateNumberSongSelected other = (UpdateNumberSongSelected) o;
        // UpdateNumberSongSelected(2) equals any other UpdateNumberSongSelected(2). It never
        // equals SetNumberSongSelected(2), because the instanceof check fails first.
        return numberDif == other.numberDif;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(numberDif);
    }

    @Override
    public final String toString() {
        return "UpdateNumberSongSelected(numberDif=" + numberDif + ")";
    }
}
