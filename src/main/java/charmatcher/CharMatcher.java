/*
 * Base for single-character predicates whose apply casts the object to Character, unboxes it and
 * calls matches.
 */
package charmatcher;

public abstract class CharMatcher implements ObjectPredicate {

    public abstract boolean matches(char c);

    @Override
    public final boolean apply(Object obj) {
        return matches((Character) obj);
    }

}
