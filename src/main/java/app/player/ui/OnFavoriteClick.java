/*
 * Stateless singleton action with no fields: every OnFavoriteClick equals every other, all hash to
 * one constant and toString prints the class name, so INSTANCE suffices.
 */
package app.player.ui;

public final class OnFavoriteClick extends com.facebook.appevents.e_2 {
    public static final OnFavoriteClick INSTANCE = new OnFavoriteClick();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OnFavoriteClick)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1920993641;
    }

    @Override
    public String toString() {
        return "OnFavoriteClick";
    }
}
