/*
 * Declares a one-argument callable: P1 is contravariant, result R covariant.
 */
package function

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
