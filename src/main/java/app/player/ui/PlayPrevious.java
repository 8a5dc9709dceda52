/*
 * Stateless marker for one UI action: any two PlayPrevious objects are equal, the hash is a fixed
 * constant and toString prints the name, so INSTANCE serves every use.
 */
package app.player.ui;

public final class PlayPrevious extends com.facebook.appevents.e_2 {
    public static final PlayPrevious INSTANCE = new PlayPrevious();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayPrevious)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 276117519;
    }

    @Override
    public String toString() {
        return "PlayPrevious";
    }
}
