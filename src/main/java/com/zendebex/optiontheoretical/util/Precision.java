package com.zendebex.optiontheoretical.util;

/**
 * Comparison of doubles within a given tolerance.
 */
public enum Precision {
  $;

  /**
   * Whether x and y differ by at most eps.
   *
   * @param x the first value
   * @param y the second value
   * @param eps the largest difference allowed
   * @return true when |x - y| &le; eps
   */
  public static boolean equals(final double x, final double y, final double eps) {
    // A difference of exactly eps counts as equal. A NaN on either side gives false.
    return Math.abs(x - y) <= eps;
  }
}
