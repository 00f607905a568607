/*
 * Lists the four visibility levels that a Callable2 can report.
 */
package app.reflect2

public enum class Visibility {
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE,
}
