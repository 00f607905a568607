/*
 * Setter side of a property: an Invoker that returns Unit and takes values of type V
 * contravariantly.
 */
package app.reflect2

public interface SetterBase<in V>: Invoker<Unit>
