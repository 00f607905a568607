/*
 * An annotated callable that also exposes its name.
 */
package app.reflect2

public interface Named<out T> : Annotated, Callable {
    public val name: String
}
