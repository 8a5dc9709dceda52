/*
 * UI action holding a seek target as a float progress; equality uses Float.compare, so NaN equals
 * NaN and 0.0 differs from -0.0, matching Float.hashCode.
 */
package app.player.ui;

public final class SeekTo extends com.facebook.appevents.e_2 {
    public final float progress;

    public SeekTo(float progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekTo)) {
            return false;
        }
        SeekTo other = (SeekTo) o;
        return Float.compare(progress, other.progress) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public String toString() {
        return "SeekTo(progress=" + progress + ")";
    }
}
