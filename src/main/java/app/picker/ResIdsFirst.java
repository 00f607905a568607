/*
 * Holds three int constants, which are inlined wherever they are used.
 */
package app.picker;

public final class ResIdsFirst {

  public final static int firstId = 2131034488;

  public final static int secondId = 2131034489;

  public final static int thirdId = 2131034490;
}
