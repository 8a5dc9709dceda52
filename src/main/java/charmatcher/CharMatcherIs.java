package charmatcher;

public final class CharMatcherIs extends CharMatcher {
    public final char match;

    public CharMatcherIs(char match) {
        this.match = match;
    }

    @Override
    public boolean matches(char c) {
        return c == match;
    }

    @Override
    public String toString() {
        StringBuilder description = new StringBuilder("CharMatcher.is('");
        // unicode escape of the form \\uXXXX
        char[] hexChars = new char[]{'\\', 'u', '\u0000', '\u0000', '\u0000', '\u0000'};
        char ch = this.match;

        for (int index = 0; index < 4; ++index) {
            hexChars[5 - index] = "0123456789ABCDEF".charAt(ch & 15);
            ch = (char) (ch >> 4);
        }

        description.append(String.copyValueOf(hexChars));
        description.append("')");
        return description.toString();
    }
}
