/*
 * Base class for one-dimensional barcode readers that keeps reusable width and error buffers and
 * provides static helpers for finding and checking patterns. findBestMatch picks a pattern index
 * for a set of measured widths. incrementMaxIndex and decrementMinIndex adjust one width at a time
 * toward a better fit. isValidRatio screens a four-width group before decoding it. Each buffer is
 * allocated once per instance, and its getter returns that same array, so every caller on one
 * instance reads and writes shared storage.
 */
package barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class AbstractRssReader extends OneDReader {
    private final int[] counts;
    private final int[] patternCounts;
    private final float[] evenErrors;
    private final float[] oddErrors;
    private final int[] oddCounts;
    private final int[] evenCounts;

    protected AbstractRssReader() {
        this.counts = new int[4];
        this.patternCounts = new int[8];
        this.evenErrors = new float[4];
        this.oddErrors = new float[4];
        // The odd and even halves each hold half of patternCounts, so they have 4 slots each.
        this.oddCounts = new int[this.patternCounts.length / 2];
        this.evenCounts = new int[this.patternCounts.length / 2];
    }

    /**
     * Returns the first index whose pattern stays under a total variance of 0.2, with 0.45 allowed
     * per element, so order in patterns matters: an earlier acceptable pattern wins over a later
     * better one. Throws NotFoundException if none qualifies.
     */
    protected static int findBestMatch(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counts, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Adds one to the width with the largest error. Only the first counts.length entries of
     * errorList are scanned, and ties keep the lowest index.
     */
    protected static void incrementMaxIndex(int[] counts, float[] errorList) {
        int maxIndex = 0;
        float maxVal = errorList[0];
        for (int i = 1; i < counts.length; i++) {
            if (errorList[i] > maxVal) {
                maxVal = errorList[i];
                maxIndex = i;
            }
        }
        counts[maxIndex] = counts[maxIndex] + 1;
    }

    /**
     * Subtracts one from the width with the smallest error. Ties keep the lowest index, and
     * nothing stops a count from going below zero.
     */
    protected static void decrementMinIndex(int[] counts, float[] errorList) {
        int minIndex = 0;
        float minVal = errorList[0];
        for (int i = 1; i < counts.length; i++) {
            if (errorList[i] < minVal) {
                minVal = errorList[i];
                minIndex = i;
            }
        }
        counts[minIndex] = counts[minIndex] - 1;
    }

    /**
     * Needs at least four counts. For {10,10,2,2} the ratio is 20/24 = 0.833, which is in range,
     * and the largest count 10 is below 10 × 2 = 20, so the result is true. Any zero count makes
     * minCount 0, so the result is false. All zeros give 0/0 = NaN, which fails the range test.
     */
    protected static boolean isValidRatio(int[] counts) {
        int firstTwoSum = counts[0] + counts[1];
        float ratio = (float) firstTwoSum / (float) (firstTwoSum + counts[2] + counts[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;
            int[] values = counts;
            int length = counts.length;

            for (int index = 0; index < length; ++index) {
                int count = values[index];
                if (count > maxCount) {
                    maxCount = count;
                }

                if (count < minCount) {
                    minCount = count;
                }
            }

            if (maxCount < 10 * minCount) {
                return true;
            }
        }

        return false;
    }

    protected final int[] getPatternCounts() {
        return this.patternCounts;
    }

    protected final int[] getCounts() {
        return this.counts;
    }

    protected final int[] getEvenCounts() {
        return this.evenCounts;
    }

    protected final float[] getOddErrors() {
        return this.oddErrors;
    }

    protected final int[] getOddCounts() {
        return this.oddCounts;
    }

    protected final float[] getEvenErrors() {
        return this.evenErrors;
    }
}
