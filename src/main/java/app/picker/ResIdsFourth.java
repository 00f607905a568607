/*
 * Holds one int constant, which is inlined wherever it is used.
 */
package app.picker;

public final class ResIdsFourth {

  public final static int firstId = 2131755261;
}
