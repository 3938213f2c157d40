/*
 * Chooses between the Black-Scholes and Bjerksund-Stensland models through one common interface.
 * Each constant overrides the eight-argument abstract method by passing its arguments straight to
 * the matching model class. The other methods are shared by both constants and funnel into that
 * one: the OptionPricingInputs form unpacks the object's fields, the deprecated seven-argument
 * form adds the default shares per contract, and theoreticalPrice reduces the detailed result to a
 * number. Both models return null for negative time or zero shares per contract, which
 * theoreticalPrice reports as 0.0, so a caller cannot tell that case apart from a true price of
 * zero.
 */
package com.zendebex.optiontheoretical;

import tasty.common.Percent;

public enum OptionPricingMathModel {
   /**
    * Prices as a European option.
    */
   BLACK_SCHOLES {
      @Override
      public OptionPricingDetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                                  final double spotPrice,
                                                                  final double strikePrice,
                                                                  final Percent vol,
                                                                  final double time,
                                                                  final Percent interestRate,
                                                                  final Percent divYield,
                                                                  final double sharesPerContract) {
         return BlackScholes.theoreticalPriceDetailed(isCall, spotPrice, strikePrice, vol, time, interestRate, divYield, sharesPerContract);
      }
   },
   /**
    * Prices with early exercise, falling back to the Black-Scholes price when the
    * Bjerksund-Stensland code decides early exercise never applies.
    */
   BJERKSUND_STENSLAND {
      @Override
      public OptionPricingDetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                                  final double spotPrice,
                                                                  final double strike,
                                                                  final Percent vol,
                                                                  final double time,
                                                                  final Percent interestRate,
                                                                  final Percent divYield,
                                                                  final double sharesPerContract) {
         return BjerksundStensland.theoreticalPriceDetailed(isCall, spotPrice, strike, vol, time, interestRate, divYield, sharesPerContract);
      }
   };

   public abstract OptionPricingDetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                                        final double spotPrice,
                                                                        final double strikePrice,
                                                                        final Percent vol,
                                                                        final double time,
                                                                        final Percent interestRate,
                                                                        final Percent divYield,
                                                                        final double sharesPerContract);

   /**
    * A null result, from negative time or zero shares per contract, is reported as 0.0.
    */
   public double theoreticalPrice(final OptionPricingInputs input) {
      final OptionPricingDetailedResult result = theoreticalPriceDetailed(input);
      return result == null ? 0.0 : result.theoreticalPrice;
   }

   /**
    * Calculate the detailed theoretical price from the provided input params.
    */
   public OptionPricingDetailedResult theoreticalPriceDetailed(final OptionPricingInputs input) {
      // Passes the object's fields in the order the abstract method expects; the object is only
      // read, not changed.
      return theoreticalPriceDetailed(input.isCall, input.spotPrice, input.strikePrice, input.volatility, input.time, input.interestRate, input.dividendYield, input.sharesPerContract);
   }

   /**
    * Use of this method has been deprecated. Please transition to using the preferred form with OptionPricingInputs class.
    */
   @Deprecated
   public OptionPricingDetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                               final double spotPrice,
                                                               final double strikePrice,
                                                               final Percent volatility,
                                                               final double time,
                                                               final Percent interestRate,
                                                               final Percent dividendYield) {
      // Fills in DEFAULT_SHARES_PER_CONTRACT as it stands at call time.
      return theoreticalPriceDetailed(isCall, spotPrice, strikePrice, volatility, time, interestRate, dividendYield, OptionPricingInputs.DEFAULT_SHARES_PER_CONTRACT);
   }
}
