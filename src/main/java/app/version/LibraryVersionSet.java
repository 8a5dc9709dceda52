/*
 * Renders LibraryVersion entries as one space-separated string of name/version pairs. The string
 * for the constructor's set is built once. describe then appends the entries a VersionRegistry
 * holds at call time, reading them under a lock on that registry's set.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final String versions;

    public final VersionRegistry holder;

    public LibraryVersionSet(Set<LibraryVersion> versions, VersionRegistry holder) {
        this.versions = formatVersions(versions);
        this.holder = holder;
    }

    /**
     * Example: entries (a, 1) and (b, 2) give "a/1 b/2", in the set's iteration order; an empty
     * set gives "".
     */
    public static String formatVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder result = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            result.append(version.libraryName);
            result.append('/');
            result.append(version.version);
            // A space goes only between entries, never after the last one.
            if (iterator.hasNext()) {
                result.append(' ');
            }
        }
        return result.toString();
    }

    public String describe() {
        String result = versions;
        VersionRegistry currentHolder = holder;
        Set<LibraryVersion> extraVersions;
        // registeredVersions must be a HashSet for these casts to succeed.
        synchronized ((HashSet) currentHolder.registeredVersions) {
            extraVersions = Collections.unmodifiableSet((HashSet) currentHolder.registeredVersions);
        }
        // With no registered entries, the constructor's string is returned as it is.
        if (extraVersions.isEmpty()) {
            return result;
        }
        result += ' ';
        Set<LibraryVersion> registeredVersions;
        synchronized ((HashSet) currentHolder.registeredVersions) {
            registeredVersions = Collections.unmodifiableSet((HashSet) currentHolder.registeredVersions);
        }
        // Example: base "a/1" and a registry entry (c, 3) give "a/1 c/3".
        result += formatVersions(registeredVersions);
        return result;
    }
}
