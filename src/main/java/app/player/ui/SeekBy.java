/*
 * Value-type UI action carrying a seek offset in milliseconds; equality and hash depend only on
 * offsetMs, and toString builds SeekBy(offsetMs=...) through StringFormats.concat.
 */
package app.player.ui;

import playback.StringFormats;

public final class SeekBy extends com.facebook.appevents.e_2 {
    public final long offsetMs;

    public SeekBy(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekBy)) {
            return false;
        }
        SeekBy other = (SeekBy) o;
        return offsetMs == other.offsetMs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(offsetMs);
    }

    @Override
    public String toString() {
        return StringFormats.concat(offsetMs, "SeekBy(offsetMs=", ")");
    }
}
