/*
 * SeekEvent subtype carrying a progress value, which SongStyleCollector applies to the seek bar;
 * equals and hashCode use Float.compare and Float.hashCode, so two NaN values compare equal.
 */
package app.player.ui;

public final class UpdateProgress extends SeekEvent {
    public final float progress;

    public UpdateProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateProgress)) {
            return false;
        }
        UpdateProgress other = (UpdateProgress) o;
        return Float.compare(progress, other.progress) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public String toString() {
        return "UpdateProgress(progress=" + progress + ")";
    }
}
