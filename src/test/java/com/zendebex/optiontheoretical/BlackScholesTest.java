/*
 * Checks BlackScholes prices, d1 and d2, and the volatility-over-time helpers against
 * hand-computed values.
 */
package com.zendebex.optiontheoretical;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import tasty.common.Percent;

class BlackScholesTest {
   private static Percent percent(final double decimal) {
      return Percent.fromDecimal(decimal);
   }

   @Test
   void pricesEuropeanCallAndPutWithDividendYield() {
      final BlackScholes.DetailedResult call = BlackScholes.theoreticalPriceDetailed(true, 100, 100, percent(0.20), 1.0, percent(0.05), Percent.ZERO);
      final BlackScholes.DetailedResult put = BlackScholes.theoreticalPriceDetailed(false, 100, 100, percent(0.20), 1.0, percent(0.05), Percent.ZERO, 100);
      final BlackScholes.DetailedResult withDividend = BlackScholes.theoreticalPriceDetailed(true, 100, 95, percent(0.25), 0.5, percent(0.05), percent(0.02));

      assertEquals(10.450584, call.theoreticalPrice, 1e-6);
      // 5.573526 follows from put-call parity: 10.450584 − 100 + 100e^−0.05 ≈ 5.5735.
      assertEquals(5.573526, put.theoreticalPrice, 1e-6);
      assertEquals(10.392430, withDividend.theoreticalPrice, 1e-6);
      // d1 = (ln(100/95) + (0.05 − 0.02 + 0.25²/2) × 0.5) / (0.25√0.5) = (0.05129 + 0.03063) /
      // 0.17678 ≈ 0.46340.
      assertEquals(0.4633999, withDividend.d1, 1e-7);
      assertEquals(withDividend.d1 - 0.25 * Math.sqrt(0.5), withDividend.d2, 1e-12);
   }

   @Test
   void computesTermsOfTheFormula() {
      assertEquals(0.4633999, BlackScholes.computeD1(100, 95, percent(0.25), 0.5, percent(0.05), percent(0.02)), 1e-7);
      // This overload takes σ√T already computed, here 0.25√0.5, and must give the same d1.
      assertEquals(0.4633999, BlackScholes.computeD1(100, 95, percent(0.25), 0.5, percent(0.05), 0.25 * Math.sqrt(0.5), percent(0.02)), 1e-7);
      assertEquals(0.1, BlackScholes.timeAdjustedVolatility(percent(0.20), 0.25), 1e-15);
      // 91.25 days must give the same 0.1 as 0.25 years, so days are converted as a fraction of
      // 365.
      assertEquals(0.1, BlackScholes.timeAdjustedVolatilityForDays(percent(0.20), 91.25), 1e-15);
   }
}
