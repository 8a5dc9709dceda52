/*
 * Stateless marker for one UI action: any two OnClickRepeat objects are equal, the hash never
 * changes and toString prints the bare name, so one shared INSTANCE suffices.
 */
package app.player.ui;

public final class OnClickRepeat extends com.facebook.appevents.e_2 {
    public static final OnClickRepeat INSTANCE = new OnClickRepeat();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnClickRepeat)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1463396192;
    }

    @Override
    public String toString() {
        return "OnClickRepeat";
    }
}
