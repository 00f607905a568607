/*
 * Represents an integer range with both ends included, ordered by start and then by end, and equal
 * to any Span with the same bounds.
 */
package span;

public class IntSpan implements Span {
    private int start, end;

    public IntSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Both ends count, so 3:5 gives 3.
     */
    public int length() {
        return end - start + 1;
    }

    @Override
    public int compareTo(Object o) {
        if (!(o instanceof Span)) return -1;
        Span t = (Span)o;
        int cmp = start - t.getStart();
        cmp = cmp == 0? end - t.getEnd(): cmp;
        return cmp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Span)) return false;
        Span t = (Span)o;
        return start == t.getStart() && end == t.getEnd();
    }

    @Override
    public int hashCode() {
        return start % 100 + end % 100;
    }

    @Override
    public String toString() {
        return start + ":" + end;
    }
}
