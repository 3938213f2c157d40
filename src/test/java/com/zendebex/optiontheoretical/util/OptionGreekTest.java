/*
 * Checks how OptionGreek scales a per-unit greek by quantity and sign, sums positions, and
 * discounts by dividend yield.
 */
package com.zendebex.optiontheoretical.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import tasty.common.Percent;
import tasty.common.Quantity;

class OptionGreekTest {

  @Test
  void sumsPositionGreeks() {
    // The first entry adds 0.5 × 10 = 5; the second, with true first, counts 100 regardless of its
    // 0.9, for a total of 105.
    final double total = OptionGreek.DELTA.startSummation()
        .add(false, 0.5, true, new Quantity(10))
        .add(true, 0.9, true, new Quantity(100))
        .getTotal();
    assertEquals(105.0, total, 1e-12);
  }

  @Test
  void negatesShortPositionsAndCountsTheUnderlyingFixed() {
    assertEquals(-5.0, OptionGreek.VEGA.calculate(false, 0.5, false, new Quantity(10)), 1e-12);
    assertEquals(-100.0, OptionGreek.DELTA.calculate(true, 0.9, false, new Quantity(100)), 1e-12);
    assertEquals(0.0, OptionGreek.THETA.calculate(true, 0.9, true, new Quantity(100)), 1e-12);
  }

  @Test
  void discountsForDividends() {
    assertEquals(1.0, OptionGreek.dividendFactor(null, 0.5));
    // e^(−0.02 × 0.5) = e^(−0.01); a null yield gives no discount.
    assertEquals(Math.exp(-0.01), OptionGreek.dividendFactor(Percent.fromDecimal(0.02), 0.5), 1e-15);
  }
}
