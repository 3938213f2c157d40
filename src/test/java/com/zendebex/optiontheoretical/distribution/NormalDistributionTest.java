/*
 * Checks the normal density, log density, cumulative probability and its inverse. This includes
 * exact 0 and 1 in the far tails and refusal of probabilities outside [0, 1].
 */
package com.zendebex.optiontheoretical.distribution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NormalDistributionTest {
  private static final NormalDistribution STANDARD = NormalDistribution.NORM_DIST;

  @Test
  void givesDensityAndProbabilities() {
    assertEquals(1 / Math.sqrt(2 * Math.PI), STANDARD.density(0), 1e-15);
    // For mean 10 and standard deviation 2, x = 14 is z = 2, giving −z²/2 − ln 2 − ½ln(2π).
    assertEquals(-2 - Math.log(2) - 0.5 * Math.log(2 * Math.PI), new NormalDistribution(10, 2).logDensity(14), 1e-14);
    assertEquals(0.9750021048517795, NormalDistribution.CND(1.96), 1e-15);
    assertEquals(2.3262907903552502e-4, STANDARD.cumulativeProbability(-3.5), 1e-15);
    assertEquals(1.959963984540054, STANDARD.inverseCumulativeProbability(0.975), 1e-12);
    // 10 − 2 × 1.959964 = 6.080072, the 0.975 quantile mirrored and scaled.
    assertEquals(6.080072030919892, new NormalDistribution(10, 2).inverseCumulativeProbability(0.025), 1e-12);
  }

  @Test
  void coversTheEdgesOfTheLine() {
    // At ±41 the probability must be exactly 0 or 1, with no rounding error left.
    assertEquals(0.0, STANDARD.cumulativeProbability(-41));
    assertEquals(1.0, STANDARD.cumulativeProbability(41));
    assertEquals(Double.NEGATIVE_INFINITY, STANDARD.inverseCumulativeProbability(0));
    assertEquals(Double.POSITIVE_INFINITY, STANDARD.inverseCumulativeProbability(1));
    assertThrows(RuntimeException.class, () -> STANDARD.inverseCumulativeProbability(1.5));
    assertThrows(RuntimeException.class, () -> STANDARD.inverseCumulativeProbability(-0.1));
  }
}
