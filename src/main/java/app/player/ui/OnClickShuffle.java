/*
 * Stateless marker for one UI action: equality is decided by type alone, hashCode returns a fixed
 * constant and toString prints the bare name, so INSTANCE covers all uses.
 */
package app.player.ui;

public final class OnClickShuffle extends com.facebook.appevents.e_2 {
    public static final OnClickShuffle INSTANCE = new OnClickShuffle();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnClickShuffle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1437565804;
    }

    @Override
    public String toString() {
        return "OnClickShuffle";
    }
}
