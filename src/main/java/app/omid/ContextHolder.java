/*
 * Process-wide single holder of a mutable Context, which stays null until something assigns it.
 */
package app.omid;

import android.content.Context;

public final class ContextHolder {
    public final static ContextHolder instance;
    public Context context;

    static {
        ContextHolder holder = new ContextHolder();
        instance = holder;
    }
}
