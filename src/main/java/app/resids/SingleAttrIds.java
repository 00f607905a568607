package app.resids;

/**
 * Attribute resource id.
 */
public final class SingleAttrIds {
    /**
     * Compile-time constant. Callers embed the value, so a change needs them recompiled.
     */
    public static final int singleAttrId = 0x7f030143;
}
