/*
 * A property read with no receiver: through get, through its getter, or by calling it as a
 * Function0.
 */
package app.reflect2

public interface Property<V> : PropertyBase<V>, Function0<V> {
    public val getter: Getter<V>
    public fun get(): V
    public fun getDelegate(): Any?

    public interface Getter<V> : PropertyBase.Accessor<V>, Function0<V> {
    }
}
