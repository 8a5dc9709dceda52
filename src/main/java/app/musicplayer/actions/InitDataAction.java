/*
 * Field-free action with a shared INSTANCE. Any two InitDataAction objects are equal, so each
 * returns the same fixed hash.
 */
package app.musicplayer.actions;

import app.widgets.Widget03Updater;

public final class InitDataAction extends Widget03Updater {
    public static final InitDataAction INSTANCE = new InitDataAction();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof InitDataAction;
    }

    @Override
    public int hashCode() {
        return -57303828;
    }

    @Override
    public String toString() {
        return "InitData";
    }
}
