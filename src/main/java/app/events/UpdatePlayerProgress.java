/*
 * HiddenSongEvent reporting player progress as a float. It is compared with Float.compare, so NaN
 * equals NaN and 0.0f differs from -0.0f.
 */
package app.events;

public final class UpdatePlayerProgress extends HiddenSongEvent {
    /**
     * No bounds are enforced here; any float is accepted.
     */
    public final float progress;

    public UpdatePlayerProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdatePlayerProgress)) {
            return false;
        }
        UpdatePlayerProgress other = (UpdatePlayerProgress) o;
        return Float.compare(progress, other.progress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public final String toString() {
        return "UpdatePlayerProgress(progress=" + progress + ")";
    }
}
