/*
 * Holds three int constants, which are inlined wherever they are used.
 */
package app.picker;

public final class ResIdsSecond {

  public final static int firstId = 2131099730;

  public final static int secondId = 2131099983;

  public final static int thirdId = 2131099984;
}
