/*
 * Exposes RoundingHelper's float-to-int and double-to-long rounding as static calls on this class.
 */
package app.util;

public final class RoundingUtils extends RoundingHelper {
  public static int roundToInt(float value) {
    return RoundingHelper.roundToInt(value);
  }

  public static long roundToLong(double value) {
    return RoundingHelper.roundToLong(value);
  }
}
