/*
 * Closes a nullable Closeable, and when a cause is given, any close failure is added to it as
 * suppressed.
 */
package util.io

import java.io.Closeable
import java.io.IOException

@Throws(IOException::class)
public fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
