/*
 * Seven-parameter function type with variance only; declares no invoke method.
 */
package function

interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R>
