/*
 * Abstract class with no members, so a subclass inherits nothing from it.
 */
package app.action;

public abstract class ReservedAbstract {
}
