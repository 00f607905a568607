/*
 * Describes a callable member by its name, parameters, return type, type parameters, modifiers and
 * visibility. call takes arguments by position, and callBy takes them keyed in a map.
 */
package app.reflect2

public interface Callable2<out R> : Callable {
    public val name: String

    public val parameters: List<Any>

    public val returnType: Type

    public val typeParameters: List<Any>

    public val visibility: Visibility?

    public val isAbstract: Boolean

    public val isFinal: Boolean

    public val isOpen: Boolean

    public val isSuspend: Boolean

    public fun call(vararg args: Any?): R

    public fun callBy(args: Map<Any, Any?>): R
}
