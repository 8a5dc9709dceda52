/*
 * Stateless marker for one UI action: equality is by type only, the hash is one fixed constant and
 * toString is the bare name, so the shared INSTANCE suffices.
 */
package app.player.ui;

public final class PlayNext extends com.facebook.appevents.e_2 {
    public static final PlayNext INSTANCE = new PlayNext();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayNext)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -800107509;
    }

    @Override
    public String toString() {
        return "PlayNext";
    }
}
