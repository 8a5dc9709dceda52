/*
 * Stateless singleton value: any two InitData objects are equal, all share one fixed hash
 * constant, and toString gives the bare name, so the shared INSTANCE is enough.
 */
package app.player.ui;

public final class InitData extends com.facebook.appevents.e_2 {
    public static final InitData INSTANCE = new InitData();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InitData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1884243102;
    }

    @Override
    public String toString() {
        return "InitData";
    }
}
