/*
 * Shared holder of two raw session lists. Focus and visibility code read activeSessions, while
 * foreground and lock notices read sessions.
 */
package app.omid;

import java.util.ArrayList;

public final class SessionRegistry {
    public final static SessionRegistry instance;
    public final ArrayList activeSessions = new ArrayList<>();
    public final ArrayList sessions = new ArrayList<>();

    static {
        SessionRegistry registry = new SessionRegistry();
        instance = registry;
    }
}
