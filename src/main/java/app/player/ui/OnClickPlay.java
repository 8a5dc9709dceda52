/*
 * Stateless marker for one UI action: equality depends on type alone, the hash is a fixed constant
 * and toString is the class name, so INSTANCE serves every use.
 */
package app.player.ui;

public final class OnClickPlay extends com.facebook.appevents.e_2 {
    public static final OnClickPlay INSTANCE = new OnClickPlay();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnClickPlay)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 2094510969;
    }

    @Override
    public String toString() {
        return "OnClickPlay";
    }
}
