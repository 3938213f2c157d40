/*
 * Mutable bundle of pricing inputs whose setters return the same object, so callers can build one
 * by chaining before handing it to OptionPricingMathModel. Dividend yield starts at Percent.ZERO
 * and shares per contract at the shared default; volatility and interest rate start as null until
 * set.
 */
package com.zendebex.optiontheoretical;

import tasty.common.Percent;

/**
 * This is a helper class for mutating inputs to option pricing model.
 */
public class OptionPricingInputs {
   /**
    * Not final, so assigning it changes the default for every inputs object created afterwards and
    * for the overloads that read it at call time.
    */
   public static double DEFAULT_SHARES_PER_CONTRACT = 100.0;

   public boolean isCall;
   public double spotPrice;
   public double strikePrice;
   public Percent volatility;
   public double time;
   public Percent interestRate;
   public Percent dividendYield = Percent.ZERO;
   public double sharesPerContract = DEFAULT_SHARES_PER_CONTRACT;

   public OptionPricingInputs() {}

   /**
    * Each setter stores its value and returns this, so calls can be chained.
    */
   public OptionPricingInputs setCall(final boolean isCall) {
      this.isCall = isCall; return this;
   }

   public OptionPricingInputs setSpotPrice(final double spotPrice) {
      this.spotPrice = spotPrice; return this;
   }

   public OptionPricingInputs setStrikePrice(final double strikePrice) {
      this.strikePrice = strikePrice; return this;
   }

   public OptionPricingInputs setVolatility(final Percent volatility) {
      this.volatility = volatility; return this;
   }

   public OptionPricingInputs setTime(final double time) {
      this.time = time; return this;
   }

   public OptionPricingInputs setInterestRate(final Percent interestRate) {
      this.interestRate = interestRate; return this;
   }

   public OptionPricingInputs setDividendYield(final Percent dividendYield) {
      this.dividendYield = dividendYield; return this;
   }

   public OptionPricingInputs setSharesPerContract(final double sharesPerContract) {
      this.sharesPerContract = sharesPerContract; return this;
   }
}
