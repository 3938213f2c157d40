// Stand-in for the maker's tasty.common library, which can't be had: only the members this library calls.
package tasty.common;

/**
 * A percentage, held as its decimal fraction (0.25 for 25%).
 */
public final class Percent {
  public static final Percent ZERO = fromDecimal(0.0);

  private final double decimal;

  private Percent(final double decimal) {
    this.decimal = decimal;
  }

  /**
   * Makes a percentage from its decimal fraction: 0.25 for 25%.
   */
  public static Percent fromDecimal(final double decimal) {
    return new Percent(decimal);
  }

  /**
   * A null percentage is not present.
   */
  public static boolean isPresent(final Percent percent) {
    return percent != null;
  }

  public double getDecimal() {
    return decimal;
  }
}
