/*
 * Carries a Context as a ViewAction value. Its equality, hash and text form all come from that one
 * context.
 */
package app.events;

import android.content.Context;

import actions.ViewAction;

public final class InitContextData extends ViewAction {
    public final Context context;

    public InitContextData(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof InitContextData) {
                InitContextData other = (InitContextData) o;
                // Two instances are equal when their contexts are equal. A null context would
                // throw here and in hashCode.
                if (context.equals(other.context)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return context.hashCode();
    }

    @Override
    public final String toString() {
        // The label reads InitData rather than the class name, so logs show InitData(context=...).
        return "InitData(context=" + context + ")";
    }
}
