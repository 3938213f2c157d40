/*
 * Immutable holder for the inputs of one pricing run and its theoretical price, shared as the base
 * of both models' detailed results. Its constructors are package-private, so only code in this
 * package creates instances, and the shorter constructor fills the dividend yield with
 * Percent.ZERO.
 */
package com.zendebex.optiontheoretical;

import tasty.common.Percent;

public class OptionPricingDetailedResult {
   public final boolean isCall;
   public final double spotPrice;
   public final double strikePrice;
   public final Percent volatility;
   public final double time;
   public final Percent interestRate;
   public final Percent dividendYield;
   public final double theoreticalPrice;

   OptionPricingDetailedResult(final boolean isCall,
                               final double spotPrice,
                               final double strikePrice,
                               final Percent volatility,
                               final double time,
                               final Percent interestRate,
                               final double theoreticalPrice) {
      // Delegates with Percent.ZERO as the dividend yield, so that field is not left null.
      this(isCall,
           spotPrice,
           strikePrice,
           volatility,
           time,
           interestRate,
           Percent.ZERO,
           theoreticalPrice);
   }

   OptionPricingDetailedResult(final boolean isCall,
                               final double spotPrice,
                               final double strikePrice,
                               final Percent volatility,
                               final double time,
                               final Percent interestRate,
                               final Percent dividendYield,
                               final double theoreticalPrice) {
      this.isCall = isCall;
      this.spotPrice = spotPrice;
      this.strikePrice = strikePrice;
      this.volatility = volatility;
      this.time = time;
      this.interestRate = interestRate;
      this.dividendYield = dividendYield;
      this.theoreticalPrice = theoreticalPrice;
   }
}
