/*
 * Holds three int constants, which are inlined wherever they are used.
 */
package app.picker;

public final class ResIdsThird {

  public final static int firstId = 2131165356;

  public final static int secondId = 2131165370;

  public final static int thirdId = 2131165371;
}
