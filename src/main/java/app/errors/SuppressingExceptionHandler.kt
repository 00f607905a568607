/*
 * Implements suppression by attaching the second throwable to the first through addSuppressed.
 */
package app.errors

import app.platform.ExceptionSuppressor

open class SuppressingExceptionHandler : ExceptionSuppressor(){


    override fun suppress(cause: Throwable, exception: Throwable) =
        cause.addSuppressed(exception)

}
