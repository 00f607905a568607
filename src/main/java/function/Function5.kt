/*
 * Five-parameter function type with variance only; declares no invoke method.
 */
package function

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
