/*
 * Checks that each OptionPricingMathModel constant gives its pricing class's result, and that
 * invalid inputs give null or zero instead of a price.
 */
package com.zendebex.optiontheoretical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import tasty.common.Percent;

class OptionPricingMathModelTest {
   /**
    * Builds a new put on each call, so a setter used in one assertion does not carry into the
    * next; no dividend is set.
    */
   private static OptionPricingInputs put() {
      return new OptionPricingInputs().setCall(false).setSpotPrice(90).setStrikePrice(100).setTime(0.25)
            .setInterestRate(Percent.fromDecimal(0.10)).setVolatility(Percent.fromDecimal(0.30));
   }

   @Test
   void pricesByTheChosenModel() {
      final double european = OptionPricingMathModel.BLACK_SCHOLES.theoreticalPrice(put());
      final double american = OptionPricingMathModel.BJERKSUND_STENSLAND.theoreticalPrice(put());

      assertEquals(10.155063, european, 1e-6);
      assertEquals(10.8834, american, 0.01 * 10.8834);
      assertEquals(american, OptionPricingMathModel.BJERKSUND_STENSLAND.theoreticalPriceDetailed(put()).theoreticalPrice);
      // The inputs without a dividend must price the same as an explicit Percent.ZERO dividend.
      assertEquals(european, OptionPricingMathModel.BLACK_SCHOLES.theoreticalPriceDetailed(false, 90, 100, Percent.fromDecimal(0.30), 0.25,
                                                                                           Percent.fromDecimal(0.10), Percent.ZERO).theoreticalPrice);
   }

   @Test
   void givesNoResultForNegativeTimeOrZeroSharesPerContract() {
      for (final OptionPricingMathModel model : OptionPricingMathModel.values()) {
         assertTrue(model.theoreticalPrice(put()) > 0.0);
         // A negative time or zero shares per contract makes the detailed result null, while
         // theoreticalPrice returns 0.0 for the negative time.
         assertNull(model.theoreticalPriceDetailed(put().setTime(-0.01)));
         assertNull(model.theoreticalPriceDetailed(put().setSharesPerContract(0)));
         assertEquals(0.0, model.theoreticalPrice(put().setTime(-0.01)));
      }
   }
}
