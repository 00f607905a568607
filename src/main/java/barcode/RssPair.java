/*
 * Holds a decoded value, its start/end array as passed in, and two result points that share the
 * same y. Equality and hashing use only the value, so in a hash set two pairs with the same value
 * but different positions collapse to one.
 */
package barcode;

import com.google.zxing.ResultPoint;

public final class RssPair {

    private final int value;
    private final int[] startEnd;
    private final ResultPoint[] points;

	public RssPair(int value, int[] startEnd, int fp, int fp2, int y) {
		this.value = value;
        this.startEnd = startEnd;
        this.points = new ResultPoint[] {new ResultPoint(fp, (float) y),
                new ResultPoint(fp2, (float) y)};
	}

	public ResultPoint[] getPoints() {
		return points;
	}

	public int[] getStartEnd() {
		return startEnd;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RssPair)) {
            return false;
        }
        RssPair that = (RssPair) o;
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
