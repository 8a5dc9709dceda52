/*
 * ViewAction carrying a seek target as a float progress value, compared and hashed by that value
 * alone.
 */
package app.events;

import actions.ViewAction;

public final class SeekSong extends ViewAction {
    public final float newProgress;

    public SeekSong(float newProgress) {
        super(0);
        this.newProgress = newProgress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekSong)) {
            return false;
        }
        SeekSong other = (SeekSong) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode below.
        return Float.compare(newProgress, other.newProgress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(newProgress);
    }

    @Override
    public final String toString() {
        return "SeekSong(newProgress=" + newProgress + ")";
    }
}
