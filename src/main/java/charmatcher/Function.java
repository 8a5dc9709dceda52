/*
 * Contract for a one-input transformation over Object, with equals redeclared in the interface.
 */
package charmatcher;

public interface Function {

    Object apply(Object input);
    boolean equals(Object object);

}
