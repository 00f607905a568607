/*
 * Abstract base whose subclasses each report a count through one abstract method.
 */
package app.base;

public abstract class Countable {
    public abstract int count();
}
