/*
 * Prices European calls and puts with the Black-Scholes formula, with a continuous dividend yield,
 * and returns the price along with its intermediate values. theoreticalPriceDetailed scales
 * volatility by sqrt(time), gets d1 through computeD1 and d2 from it, and splits the price into
 * two legs a and b whose difference is the result. The public helpers timeAdjustedVolatility and
 * computeD1 can also be called on their own; the days variant relies on TimeUtil to turn days into
 * the model's time. BjerksundStensland calls this class for the cases it treats as never exercised
 * early.
 */
package com.zendebex.optiontheoretical;

import androidx.annotation.Nullable;

import com.zendebex.optiontheoretical.distribution.NormalDistribution;
import com.zendebex.optiontheoretical.util.TimeUtil;

import tasty.common.Percent;
import tasty.common.util.NumberUtil;

/**
 * This is an Implementation of the "Black Scholes" model for European option pricing.
 *
 * https://en.wikipedia.org/wiki/Black%E2%80%93Scholes_model
 */
public enum BlackScholes {
   /**
    * The enum's only constant; every method is static.
    */
   $;

   public static class DetailedResult extends OptionPricingDetailedResult {
      /**
       * Volatility scaled by sqrt(time), the divisor used for d1.
       */
      public final double sigmaAdj;
      public final double d1;
      public final double d2;
      /**
       * Strike discounted at the interest rate over time.
       */
      public final double xert;
      /**
       * a and b are the two legs of the price, with price = a - b: for a call, a is the stock leg
       * and b the strike leg; for a put the roles swap.
       */
      public final double a;
      public final double b;

      DetailedResult(final boolean isCall,
                     final double spotPrice,
                     final double strikePrice,
                     final Percent volatility,
                     final double time,
                     final Percent interestRate,
                     final Percent dividendYield,
                     final double sigmaAdj,
                     final double d1,
                     final double d2,
                     final double xert,
                     final double a,
                     final double b,
                     final double theoreticalPrice) {
         super(isCall, spotPrice, strikePrice, volatility, time, interestRate, dividendYield, theoreticalPrice);
         this.sigmaAdj = sigmaAdj;
         this.d1 = d1;
         this.d2 = d2;
         this.xert = xert;
         this.a = a;
         this.b = b;
      }
   }

   public static double timeAdjustedVolatility(final Percent volatility, final double time) {
      // Example: 20% volatility over 0.25 of a year gives 0.2 * 0.5 = 0.1.
      return volatility.getDecimal() * Math.sqrt(time);
   }

   public static double timeAdjustedVolatilityForDays(final Percent volatility, final double daysToExpiration) {
      return timeAdjustedVolatility(volatility, TimeUtil.daysToTime(daysToExpiration));
   }

   public static double computeD1(
         final double spotPrice,
         final double strikePrice,
         final Percent volatility,
         final double time,
         final Percent interestRate,
         final Percent dividendYield
   ) {
      final double sigmaAdj = timeAdjustedVolatility(volatility, time);
      // Computes sigma * sqrt(T) first and forwards to the overload that takes it precomputed.
      return computeD1(spotPrice, strikePrice, volatility, time, interestRate, sigmaAdj, dividendYield);
   }

   public static double computeD1(
         final double spotPrice,
         final double strikePrice,
         final Percent volatility,
         final double time,
         final Percent interestRate,
         final double timeAdjustedVolatility,
         final Percent dividendYield
   ) {
      // d1 = [ln(S/X) + (r - divYield + sigma^2/2)T] / (sigma*SQRT(T))
      final double ratio = Math.log(spotPrice / strikePrice);
      final double volDecimal = volatility.getDecimal();
      final double sigma2 = (volDecimal * volDecimal) / 2.0;
      final double timeFactor = (interestRate.getDecimal() - dividendYield.getDecimal() + sigma2) * time;
      final double d1Numerator = ratio + timeFactor;
      // When time or volatility is zero the divisor is zero, so d1 comes out infinite, or NaN when
      // spot equals strike. Example: S = K = 100, sigma = 20%, T = 1, r = q = 0 gives 0.02 / 0.2 =
      // 0.1.
      final double d1 = d1Numerator / timeAdjustedVolatility;

      return d1;
   }

   @Nullable
   public static BlackScholes.DetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                                      final double spotPrice,
                                                                      final double strikePrice,
                                                                      final Percent volatility,
                                                                      final double time,
                                                                      final Percent interestRate,
                                                                      final Percent dividendYield) {
      // Uses OptionPricingInputs.DEFAULT_SHARES_PER_CONTRACT; shares are only checked for zero and
      // play no part in the price.
      return theoreticalPriceDetailed(isCall,
                                      spotPrice,
                                      strikePrice,
                                      volatility,
                                      time,
                                      interestRate,
                                      dividendYield,
                                      OptionPricingInputs.DEFAULT_SHARES_PER_CONTRACT);
   }

   @Nullable
   public static DetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                         final double spotPrice,
                                                         final double strikePrice,
                                                         final Percent volatility,
                                                         final double time,
                                                         final Percent interestRate,
                                                         final Percent dividendYield,
                                                         final double sharesPerContract) {
      // Negative time or zero shares per contract gives null; callers such as
      // OptionPricingMathModel.theoreticalPrice turn that into 0.
      if ((time < 0.0) || NumberUtil.isZero(sharesPerContract)) {
         return null;
      }

      final double sigmaAdj = timeAdjustedVolatility(volatility, time);
      final double d1 = computeD1(spotPrice, strikePrice, volatility, time, interestRate, sigmaAdj, dividendYield);
      // With the example above, d2 = 0.1 - 0.2 = -0.1.
      final double d2 = d1 - sigmaAdj;

      // ert is exp term at time T, discounting the strike at the interest rate.
      final double xert = strikePrice * Math.exp(-interestRate.getDecimal() * time);
      // Discount factor for the dividend yield, applied to the spot price in both branches.
      final double ertWithDivYield = Math.exp(-dividendYield.getDecimal() * time);

      final double a;
      final double b;

      if (isCall) {
         // call price = S*e^(-qt)*N(d1) - Xe^(-rt)N(d2)
         a = spotPrice * ertWithDivYield * NormalDistribution.CND(d1);
         b = xert * NormalDistribution.CND(d2);
      } else {
         // put price = Xe^(-rt) * N(-d2) - S*e^(-qt) * N(-d1)
         a = xert * NormalDistribution.CND(-d2);
         b = spotPrice * ertWithDivYield * NormalDistribution.CND(-d1);
      }

      // The price is a - b; every intermediate is kept in the result for inspection.
      return new DetailedResult(isCall, spotPrice, strikePrice, volatility, time, interestRate, dividendYield, sigmaAdj, d1, d2, xert, a, b, a - b);
   }
}
