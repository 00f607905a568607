/*
 * Start and end bounds of a range, comparable for ordering.
 */
package span;

public interface Span extends Comparable {
    public int getStart();
    public int getEnd();
}
