/*
 * Holds one resource id as a compile-time constant for other code.
 */
package app.resids;

/**
 * Resource id.
 */
public final class SingleResIds {
    public static final int singleResId = 0x7f1002ea;
}
