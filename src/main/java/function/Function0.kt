/*
 * Declares a no-argument callable whose invoke operator allows calls written as f().
 */
package function

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
