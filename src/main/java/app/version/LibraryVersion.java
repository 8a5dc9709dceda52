/*
 * Immutable value pairing a library name with a version string; equals and hashCode both use both
 * fields.
 */
package app.version;

import strings.StringFormat;

public final class LibraryVersion {

    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is checked for null here.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) obj;
            return libraryName.equals(that.libraryName)
                    && version.equals(that.version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields with the constant 1000003, so instances that are equal under equals
        // share a hash code.
        return (
                (libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }

    @Override
    public String toString() {
        return StringFormat.appendAndBuild(
                new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
                version,
                "}");
    }
}
