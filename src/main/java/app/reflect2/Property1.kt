/*
 * A property read from a receiver T, so it can also be called as a function from T to V.
 */
package app.reflect2

public interface Property1<T, V> : PropertyBase<V>, Function1<T, V> {
    public val getter: UnaryGetter<T, V>
    public fun get(receiver: T): V

    public interface UnaryGetter<T, V> : PropertyBase.Accessor<V>, Function1<T, V> {
    }
}
