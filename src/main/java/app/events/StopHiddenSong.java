/*
 * Field-less ViewAction marker. A shared instance exists, but the public constructor still allows
 * more instances.
 */
package app.events;

import actions.ViewAction;

public final class StopHiddenSong extends ViewAction {
    public static final StopHiddenSong instance = new StopHiddenSong();

    public StopHiddenSong() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StopHiddenSong)) {
            return false;
        }
        // Every StopHiddenSong equals every other, so the fixed hashCode keeps the equals and
        // hashCode contract.
        return true;
    }

    @Override
    public final int hashCode() {
        return 189217481;
    }

    @Override
    public final String toString() {
        return "StopHiddenSong";
    }
}
