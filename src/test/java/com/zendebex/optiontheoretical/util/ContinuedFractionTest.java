/*
 * Checks ContinuedFraction on a fraction for √x whose value is known, and that evaluation fails
 * when it cannot converge.
 */
package com.zendebex.optiontheoretical.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ContinuedFractionTest {
  // sqrt(x) = 1 + (x - 1) / (2 + (x - 1) / (2 + ...))
  private static final ContinuedFraction SQRT = new ContinuedFraction() {
    @Override
    protected double getA(final int n, final double x) {
      // Term 0 is the leading 1 and every later partial denominator is 2, since √x − 1 = (x −
      // 1)/(2 + (√x − 1)).
      return n == 0 ? 1 : 2;
    }

    @Override
    protected double getB(final int n, final double x) {
      return x - 1;
    }
  };

  @Test
  void evaluatesTheFraction() {
    assertEquals(Math.sqrt(2), SQRT.evaluate(2), 1e-8);
    assertEquals(Math.sqrt(3), SQRT.evaluate(3, 1e-15), 1e-15);
  }

  @Test
  void failsWithoutConvergenceInTheMaximumIterations() {
    assertThrows(RuntimeException.class, () -> SQRT.evaluate(2, 3));
  }
}
