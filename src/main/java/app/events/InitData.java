/*
 * Widget03Updater marker with no fields. Callers share the static instance.
 */
package app.events;

import updaters.Widget03Updater;

public final class InitData extends Widget03Updater {
    public static final InitData instance = new InitData();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InitData)) {
            return false;
        }
        // Any two InitData objects are equal, so hashCode returns one fixed value to stay
        // consistent with equals.
        return true;
    }

    @Override
    public final int hashCode() {
        return 144721790;
    }

    @Override
    public final String toString() {
        return "InitData";
    }
}
