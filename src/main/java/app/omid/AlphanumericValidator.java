/*
 * Each instance gets a fresh empty raw list. The static defaultValue is 0, and a pattern is
 * compiled when the class loads.
 */
package app.omid;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AlphanumericValidator {
    public final static int defaultValue;
    public final ArrayList items;

    static {
        defaultValue = 0;
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    public AlphanumericValidator() {
        this.items = new ArrayList();
    }
}
