package app.drawableids;

/**
 * Attribute resource id array.
 */
public final class AttrIdArrays {
    /**
     * Four entries in ascending order. Any index used on this array must be 0 to 3.
     */
    public static final int[] attrIdList = new int[] {
        0x7f030168, 0x7f030202, 0x7f0302b1, 0x7f0302be
    };
}
