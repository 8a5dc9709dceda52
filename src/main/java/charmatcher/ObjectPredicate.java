package charmatcher;

/**
 * Boolean test on a single Object; CharMatcher implements it.
 */
public interface ObjectPredicate {

    boolean apply(Object input);

}
