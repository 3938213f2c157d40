/*
 * Prices options that may be exercised early, using the Bjerksund-Stensland approximation, and
 * returns the price together with the one-boundary and two-boundary estimates it was built from.
 * theoreticalPriceDetailed turns a put into the matching call by swapping spot and strike and
 * rewriting the rate and cost of carry. It then either hands off to BlackScholes when b >= r, or
 * evaluates singleBoundaryPrice and twoBoundaryPrice on the transformed inputs. Both of those rest
 * on exerciseBoundary for the exercise trigger and on phi (single normal) and psi (bivariate
 * normal) terms, which share the beta, kappa, lambda, alpha and standardizeVariable helpers. No
 * state is kept; every method depends only on its arguments.
 */
package com.zendebex.optiontheoretical;

import com.zendebex.optiontheoretical.distribution.BivariateNormalDistribution;
import com.zendebex.optiontheoretical.distribution.NormalDistribution;

import tasty.common.Percent;
import tasty.common.util.NumberUtil;

/**
 * This is the "Bjerksund-Stensland" (1993) model for option pricing.
 */
public enum BjerksundStensland {
    /**
     * The enum's only constant; all pricing is reached through static methods, so the constant
     * itself is never needed to call them.
     */
    $;

    /**
     * Adds the two intermediate estimates to the common result fields, so callers can see how
     * theoreticalPrice was chosen.
     */
    public static class DetailedResult extends OptionPricingDetailedResult {
        public final double oneBoundaryPrice;
        public final double twoBoundaryPrice;

        /**
         * The parameter order here is vol, interestRate, time, while the superclass constructor
         * takes vol, time, interestRate; the super call reorders them, so callers must follow this
         * constructor's order.
         */
        DetailedResult(final boolean isCall,
                       final double spotPrice,
                       final double strikePrice,
                       final Percent vol,
                       final Percent interestRate,
                       final double time,
                       final Percent dividendYield,
                       final double singleBoundaryPrice,
                       final double twoBoundaryPrice,
                       final double theoreticalPrice) {
            super(isCall, spotPrice, strikePrice, vol, time, interestRate, dividendYield, theoreticalPrice);
            this.oneBoundaryPrice = singleBoundaryPrice;
            this.twoBoundaryPrice = twoBoundaryPrice;
        }
    }

    /**
     * Convenience overload that prices with OptionPricingInputs.DEFAULT_SHARES_PER_CONTRACT.
     */
    public static DetailedResult theoreticalPriceDetailed(final boolean isCall,
                                                          final double spotPrice,
                                                          final double strikePrice,
                                                          final Percent volatility,
                                                          final double time,
                                                          final Percent interestRate,
                                                          final Percent dividendYield) {
        return theoreticalPriceDetailed(isCall,
                                        spotPrice,
                                        strikePrice,
                                        volatility,
                                        time,
                                        interestRate,
                                        dividendYield,
                                        OptionPricingInputs.DEFAULT_SHARES_PER_CONTRACT);
    }

    public static DetailedResult theoreticalPriceDetailed(final boolean isCall,
            final double spotPrice,
                                                          final double strikePrice,
                                                          final Percent volatility,
                                                          final double time,
                                                          final Percent interestRate,
                                                          final Percent dividendYield,
                                                          final double sharesPerContract) {
        // Returns null for negative time or zero shares per contract, matching BlackScholes; a
        // time of exactly zero is let through.
        if ((time < 0.0) || NumberUtil.isZero(sharesPerContract)) {
            return null;
        }

        final double S = isCall ? spotPrice : strikePrice; // for puts, swap call equation variables
        final double K = isCall ? strikePrice : spotPrice; // for puts, swap call equation variables
        final double vol = volatility.getDecimal();
        final double interestRateDecimal = interestRate.getDecimal();
        final double divYieldDecimal = dividendYield.getDecimal();
        // Flooring the dividend yield at 0.0001 keeps costOfCarry strictly below the interest rate
        // for a call, so the call branch of the check below is never taken and r - b stays
        // positive in exerciseBoundary. Example: r = 5%, q = 0 gives costOfCarry = 0.0499.
        final double costOfCarry = interestRateDecimal - Math.max(divYieldDecimal, 0.0001);
        // Put-to-call transformation: a put is priced as a call with spot and strike swapped, rate
        // r - b and carry -b. Example: r = 0.05, q = 0.02 gives costOfCarry = 0.03, so a put uses
        // r = 0.02 and b = -0.03.
        final double r = isCall ? interestRateDecimal : interestRateDecimal - costOfCarry;
        final double b = isCall ? costOfCarry : -costOfCarry;
        // After the transformation a put has r = max(q, 0.0001) and b = max(q, 0.0001) - rate, so
        // b >= r holds exactly when the input rate is zero or below.
        if (b >= r) { // never exercised early (a put at a rate of zero or less): the European price
            // Passes the original, unswapped spot, strike and Percent inputs, because BlackScholes
            // prices puts directly; its dividend yield is not floored.
            final double europeanPrice = BlackScholes.theoreticalPriceDetailed(isCall, spotPrice, strikePrice, volatility, time, interestRate, dividendYield, sharesPerContract).theoreticalPrice;
            // On this path the one-boundary, two-boundary and final prices all hold the same
            // European value.
            return new DetailedResult(isCall, spotPrice, strikePrice, volatility, interestRate, time, dividendYield, europeanPrice, europeanPrice, europeanPrice);
        }

        final double oneBoundaryPrice = singleBoundaryPrice(S, K, time, r, b, vol);
        final double twoBoundaryPrice = twoBoundaryPrice(S, K, time, r, b, vol);
        final double theoreticalPrice;
        // NumberUtil.isEqual treats near-equal estimates as equal, so they take the one-boundary
        // price rather than the extrapolated one.
        if ((oneBoundaryPrice > twoBoundaryPrice) || NumberUtil.isEqual(oneBoundaryPrice, twoBoundaryPrice)) {
            theoreticalPrice = oneBoundaryPrice;
        } else {
            // When the two-boundary estimate is higher, the price is extended by the same gap
            // again. Example: one = 10.0 and two = 10.2 give 2 * 10.2 - 10.0 = 10.4.
            theoreticalPrice = (2.0 * twoBoundaryPrice) - oneBoundaryPrice;
        }

        return new DetailedResult(isCall,
                                  spotPrice,
                                  strikePrice,
                                  volatility,
                                  interestRate,
                                  time,
                                  dividendYield,
                                  oneBoundaryPrice,
                                  twoBoundaryPrice,
                                  theoreticalPrice);
    }


    /**
     * This is the Bjerksund-Stensland single boundary model.
     */
    static double singleBoundaryPrice(final double spotPrice, final double strike, final double time, final double interestRate, final double costOfCarry, final double vol) {
        // A single trigger price is used for the whole life; at or above it the option is worth
        // its exercise value at once.
        final double trigger = exerciseBoundary(costOfCarry, time, vol, strike, interestRate);
        if (spotPrice >= trigger) {
            return spotPrice - strike;
        }

        final double beta = beta(costOfCarry, vol, interestRate);
        final double alpha = alpha(trigger, strike, beta);

        // If below the trigger, price is the rebate plus the up-and-out option value
        final double rebate = (alpha * Math.pow(spotPrice, beta)) - (alpha * phi(spotPrice, time, beta, trigger, trigger, interestRate, costOfCarry, vol));

        // Value of holding the option to expiry without touching the trigger, built from four phi
        // terms with gamma 1 (stock leg) and gamma 0 (strike leg).
        final double upAndOutOptionValue = phi(spotPrice, time, 1.0, trigger, trigger, interestRate, costOfCarry, vol) -
                                           phi(spotPrice, time, 1.0, strike, trigger, interestRate, costOfCarry, vol) -
                                           (strike * phi(spotPrice, time, 0.0, trigger, trigger, interestRate, costOfCarry, vol)) +
                                           (strike * phi(spotPrice, time, 0.0, strike, trigger, interestRate, costOfCarry, vol));

        return rebate + upAndOutOptionValue;
    }

    /** Bjerksund-Stensland "two-boundary" model */
    static double twoBoundaryPrice(final double spotPrice, final double strike, final double time, final double interestRate, final double costOfCarry, final double vol) {
        // Splits the life at about 0.618 of the time (half of sqrt(5) - 1); the first trigger
        // applies up to that point and the second after it.
        final double subInterval = 0.5 * (Math.sqrt(5.0) - 1.0) * time;

        // The boundary is computed with a horizon of subInterval, while trigger2 below uses time -
        // subInterval.
        final double trigger1 = exerciseBoundary(costOfCarry, subInterval, vol, strike, interestRate);
        if (spotPrice >= trigger1) {
            // Above the first trigger the single-boundary price is used, which itself returns spot
            // - strike when spot is at or above its own trigger.
            return singleBoundaryPrice(spotPrice, strike, time, interestRate, costOfCarry, vol);
        }

        final double trigger2 = exerciseBoundary(costOfCarry, time - subInterval, vol, strike, interestRate);

        if (spotPrice >= trigger1) {
            return spotPrice - strike;
        }

        // beta is the same for both triggers; only alpha changes, each fitted so that alpha *
        // trigger^beta equals trigger - strike.
        final double beta = beta(costOfCarry, vol, interestRate);
        final double alpha1 = alpha(trigger1, strike, beta);
        final double alpha2 = alpha(trigger2, strike, beta);

        // Terms 1 to 6 cover the first interval with phi and trigger1; terms 7 to 12 use psi,
        // which ties the two intervals together through a bivariate normal.
        final double term1 = alpha1 * Math.pow(spotPrice, beta);
        final double term2 = alpha1 * phi(spotPrice, subInterval, beta, trigger1, trigger1, interestRate, costOfCarry, vol);
        final double term3 = phi(spotPrice, subInterval, 1.0, trigger1, trigger1, interestRate, costOfCarry, vol);
        final double term4 = phi(spotPrice, subInterval, 1.0, trigger2, trigger1, interestRate, costOfCarry, vol);
        final double term5 = strike * phi(spotPrice, subInterval, 0, trigger1, trigger1, interestRate, costOfCarry, vol);
        final double term6 = strike * phi(spotPrice, subInterval, 0, trigger2, trigger1, interestRate, costOfCarry, vol);

        final double term7 = alpha2 * phi(spotPrice, subInterval, beta, trigger2, trigger1, interestRate, costOfCarry, vol);
        final double term8 = alpha2 * psi(spotPrice, time, beta, trigger2, trigger1, trigger2, subInterval, interestRate, costOfCarry, vol);
        final double term9 = psi(spotPrice, time, 1.0, trigger2, trigger1, trigger2, subInterval, interestRate, costOfCarry, vol);
        final double term10 = psi(spotPrice, time, 1.0, strike, trigger1, trigger2, subInterval, interestRate, costOfCarry, vol);
        final double term11 = strike * psi(spotPrice, time, 0.0, trigger2, trigger1, trigger2, subInterval, interestRate, costOfCarry, vol);
        final double term12 = strike * psi(spotPrice, time, 0.0, strike, trigger1, trigger2, subInterval, interestRate, costOfCarry, vol);

        // The sign pattern mirrors the single-boundary formula: payoff terms at the triggers less
        // the parts that reach each trigger, plus the strike-leg corrections.
        return term1 - term2 + term3 - term4 - term5 + term6 + term7 - term8 + term9 - term10 - term11 + term12;
    }

    /**
     * Two-interval analogue of phi: the e terms look at subInterval (e3 and e4 with time negated),
     * the f terms at the full time, and each pair is joined in a bivariate normal.
     */
    private static double psi(final double spotPrice, final double time, final double gamma, final double triggerFloor, final double trig1, final double trig2, final double subInterval, final double interestRate, final double costOfCarry, final double vol) {
        final double e1 = -standardizeVariable(spotPrice / trig2, costOfCarry, gamma, vol, subInterval);
        final double e2 = -standardizeVariable((trig1 * trig1) / (spotPrice * trig2), costOfCarry, gamma, vol, subInterval);
        final double e3 = -standardizeVariable(spotPrice / trig2, costOfCarry, gamma, vol, -subInterval);
        final double e4 = -standardizeVariable((trig1 * trig1) / (spotPrice * trig2), costOfCarry, gamma, vol, -subInterval);
        final double f1 = -standardizeVariable(spotPrice / triggerFloor, costOfCarry, gamma, vol, time);
        final double f2 = -standardizeVariable((trig1 * trig1) / (spotPrice * triggerFloor), costOfCarry, gamma, vol, time);
        final double f3 = -standardizeVariable((trig2 * trig2) / (spotPrice * triggerFloor), costOfCarry, gamma, vol, time);
        final double f4 = -standardizeVariable(spotPrice * trig2 * trig2 / (triggerFloor * trig1 * trig1), costOfCarry, gamma, vol, time);

        // Correlation between the standardized values at subInterval and at the full time; with
        // subInterval at 0.618 of the time this is about 0.786.
        final double rho = Math.sqrt(subInterval / time);

        final double cumProb1 = BivariateNormalDistribution.BVND.cumulativeProbability(e1, f1, rho);
        final double cumProb2 = BivariateNormalDistribution.BVND.cumulativeProbability(e2, f2, rho);
        // The reflected terms use -rho, since one of their two variables enters with the opposite
        // sign.
        final double cumProb3 = BivariateNormalDistribution.BVND.cumulativeProbability(e3, f3, -rho);
        final double cumProb4 = BivariateNormalDistribution.BVND.cumulativeProbability(e4, f4, -rho);

        final double kappa = kappa(costOfCarry, vol, gamma);
        final double lambda = lambda(interestRate, gamma, costOfCarry, vol);

        // Same shape as phi, e^(lambda T) * S^gamma, times a signed sum of four joint
        // probabilities, each reflected term weighted by a power kappa of a trigger ratio.
        return Math.exp(lambda * time) * Math.pow(spotPrice, gamma) *
               (cumProb1 - (Math.pow(trig1 / spotPrice, kappa) * cumProb2) - (Math.pow(trig2 / spotPrice, kappa) * cumProb3) + (Math.pow(trig2 / trig1, kappa) * cumProb4));

    }

    /**
     * Positive root of the quadratic in beta with b and r scaled by sigma squared. Example: b = 0,
     * r = 0.05, sigma = 0.2 gives 0.5 + sqrt(0.25 + 2.5) = about 2.158.
     */
    private static double beta(final double costOfCarry, final double vol, final double interestRate) {
        final double volSquared = Math.pow(vol, 2.0);
        final double adjCostOfCarry = costOfCarry / volSquared;
        return 0.5 - adjCostOfCarry + Math.sqrt(Math.pow(adjCostOfCarry - 0.5, 2) + (2.0 * interestRate / volSquared));
    }

    /**
     * Defines a price where "acceleration action" should be taken.
     */
    private static double exerciseBoundary(final double costOfCarry, final double time, final double vol, final double strikePrice, final double interestRate) {
        final double beta = beta(costOfCarry, vol, interestRate);
        // Trigger for an unlimited horizon, beta K / (beta - 1); with beta = 2.158 that is about
        // 1.864 times the strike.
        final double infBound = (beta * strikePrice) / (beta - 1.0);
        // Trigger as the horizon shrinks to zero; r - b is positive on every path that reaches
        // here, so the ratio is finite and at least the strike. With b = 0 it is exactly the
        // strike.
        final double zeroBound = Math.max(strikePrice, (interestRate * strikePrice) / (interestRate - costOfCarry));
        final double h = boundaryPriceGrowthRate(costOfCarry, time, vol, strikePrice, zeroBound, infBound);

        // Moves from zeroBound towards infBound as h grows more negative: at time 0, h is 0 and
        // the trigger equals zeroBound; for long horizons it nears infBound.
        return zeroBound + ((infBound - zeroBound) * (1.0 - Math.exp(h)));
    }

    private static double boundaryPriceGrowthRate(final double costOfCarry,
                                                  final double time,
                                                  final double vol,
                                                  final double strike,
                                                  final double zeroBound,
                                                  final double infBound) {
        // Grows in size with both the drift b * T and the spread 2 sigma sqrt(T), so longer
        // horizons push the trigger up.
        final double timeMultiplier = -((costOfCarry * time) + (2.0 * vol * Math.sqrt(time)));
        // Scaled by K squared over the product of the bound gap and zeroBound, so the result has
        // no price units.
        final double strikeMultiplier = Math.pow(strike, 2.0) / ((infBound - zeroBound) * zeroBound);

        return timeMultiplier * strikeMultiplier;
    }

    /**
     * Returns e^(lambda T) * S^gamma * [N(-d1) - (trigger / S)^kappa * N(-d2)], the value of a
     * payoff S^gamma that is cut off when the price reaches trigger; triggerFloor is the level H
     * in d1 and d2.
     */
    static double phi(final double spotPrice,
                      final double time,
                      final double gamma,
                      final double triggerFloor,
                      final double trigger,
                      final double interestRate,
                      final double costOfCarry,
                      final double vol) {
        final double d1 = standardizeVariable(spotPrice / triggerFloor, costOfCarry, gamma, vol, time);
        final double d2 = standardizeVariable((trigger * trigger) / (spotPrice * triggerFloor), costOfCarry, gamma, vol, time);
        // The second probability is the reflection of the first across trigger, weighted by
        // (trigger / S)^kappa.
        final double sumProbabilities = NormalDistribution.CND(-d1) - (Math.pow(trigger / spotPrice, kappa(costOfCarry, vol, gamma)) * NormalDistribution.CND(-d2));

        return Math.exp(lambda(interestRate, gamma, costOfCarry, vol) * time) * Math.pow(spotPrice, gamma) * sumProbabilities;
    }

    private static double kappa(final double costOfCarry, final double vol, final double gamma) {
        // Exponent for the reflection weight: 2b / sigma^2 + 2 gamma - 1; for gamma 0 and b 0 this
        // is -1.
        return ((2.0 * costOfCarry) / Math.pow(vol, 2.0) + ((2.0 * gamma) - 1.0));
    }

    /**
     * This is a helper function for calculating a new variable needed by the model.
     */
    private static double standardizeVariable(final double variable, final double costOfCarry, final double gamma, final double vol, final double time) {

        final double numerator = Math.log(variable) + ((costOfCarry + ((gamma - 0.5) * Math.pow(vol, 2.0))) * time);
        final double denominator = vol * Math.sqrt(Math.abs(time));

        return numerator / denominator;
    }

    private static double lambda(final double interestRate, final double gamma, final double costOfCarry, final double vol) {
        // Growth rate of S^gamma net of discounting; for gamma 1 it is b - r and for gamma 0 it is
        // -r.
        return -interestRate + (gamma * costOfCarry) + (0.5 * gamma * (gamma - 1.0) * Math.pow(vol, 2.0));
    }

    private static double alpha(final double triggerPrice, final double strikePrice, final double beta) {
        // Chosen so that alpha * trigger^beta equals trigger - strike, the exercise value at the
        // trigger.
        return (triggerPrice - strikePrice) * Math.pow(triggerPrice, -beta);
    }
}
