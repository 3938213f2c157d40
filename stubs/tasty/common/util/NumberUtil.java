// Stand-in for the maker's tasty.common library, which can't be had: only the members this library calls.
package tasty.common.util;

/**
 * Comparisons of doubles within a small tolerance.
 */
public final class NumberUtil {
  private static final double TOLERANCE = 1e-9;

  private NumberUtil() {}

  public static boolean isZero(final double value) {
    return isEqual(value, 0.0);
  }

  public static boolean isEqual(final double a, final double b) {
    return Math.abs(a - b) <= TOLERANCE;
  }

  /**
   * A finite number: neither NaN nor infinite.
   */
  public static boolean isReal(final double value) {
    return Double.isFinite(value);
  }
}
