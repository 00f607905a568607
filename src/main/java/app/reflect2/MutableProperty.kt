/*
 * Adds a setter to a readable property, and the setter can be called as a one-argument function.
 */
package app.reflect2

public interface MutableProperty<V> : Property<V>, PropertyBase<V> {
    public val setter: Setter<V>

    public interface Setter<V> : SetterBase<V>, Function1<V, Unit> {
    }
}
