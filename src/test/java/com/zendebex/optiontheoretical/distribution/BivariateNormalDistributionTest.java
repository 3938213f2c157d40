/*
 * Checks the bivariate normal density, its cumulative probability for several correlations, and
 * the refusal of invalid covariances and means.
 */
package com.zendebex.optiontheoretical.distribution;

import static com.zendebex.optiontheoretical.distribution.BivariateNormalDistribution.BVND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class BivariateNormalDistributionTest {

  @Test
  void givesDensityAndCumulativeProbability() {
    final BivariateNormalDistribution distribution =
        new BivariateNormalDistribution(1, 2, new CovarianceMatrix(4, 1, 1, 9));
    // With means (1, 2) and covariance [[4, 1], [1, 9]], the point (2, 1) gives a quadratic form
    // of 15/35, so density = e^(−15/70) / (2π√35) ≈ 0.0217132.
    assertEquals(0.0217131587, distribution.density(2, 1), 1e-10);
    assertEquals(0.3171269283, BVND.cumulativeProbability(0.5, -0.3, 0.4), 1e-7);
  }

  @Test
  void handlesHighAndNegativeCorrelation() {
    // Both values lie between Φ(0.5) + Φ(−0.3) − 1 ≈ 0.0736 and Φ(−0.3) ≈ 0.3821, and they rise
    // with the third argument.
    assertEquals(0.3693365689, BVND.cumulativeProbability(0.5, -0.3, 0.8), 1e-7);
    assertEquals(0.1092651172, BVND.cumulativeProbability(0.5, -0.3, -0.9), 1e-7);
  }

  @Test
  void refusesInvalidParameters() {
    // Unequal off-diagonal terms are refused; the next matrix is symmetric, but its determinant 1
    // − 4 is negative.
    assertThrows(IllegalArgumentException.class, () -> new CovarianceMatrix(4, 1, 2, 9));
    assertThrows(IllegalArgumentException.class, () -> new CovarianceMatrix(1, 2, 2, 1));
    assertThrows(IllegalArgumentException.class,
        () -> new BivariateNormalDistribution(Double.NaN, 0, new CovarianceMatrix(1, 0, 0, 1)));
  }
}
