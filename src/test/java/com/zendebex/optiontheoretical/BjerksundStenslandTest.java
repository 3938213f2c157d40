/*
 * Checks BjerksundStensland American prices against reference values. It also checks how the final
 * price combines the one- and two-boundary prices, and the cases where early exercise is worthless
 * or immediate.
 */
package com.zendebex.optiontheoretical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import tasty.common.Percent;

class BjerksundStenslandTest {
    private static Percent percent(final double decimal) {
        return Percent.fromDecimal(decimal);
    }

    @Test
    void pricesAmericanCallAndPutNearTheBinomialTree() {
        final BjerksundStensland.DetailedResult call = BjerksundStensland.theoreticalPriceDetailed(true, 42, 40, percent(0.35), 0.75, percent(0.04), percent(0.08));
        final BjerksundStensland.DetailedResult put = BjerksundStensland.theoreticalPriceDetailed(false, 90, 100, percent(0.30), 0.25, percent(0.10), Percent.ZERO, 100);

        assertEquals(5.3092, call.theoreticalPrice, 0.01 * 5.3092);
        assertEquals(10.8834, put.theoreticalPrice, 0.01 * 10.8834);
        // 10.155063 is the European price of this same put in OptionPricingMathModelTest, so the
        // American price must lie above it.
        assertTrue(put.theoreticalPrice > 10.155063);
        // the one-boundary price lies below the two-boundary price here
        assertTrue(call.oneBoundaryPrice < call.twoBoundaryPrice);
        // The final price must equal 2 × twoBoundaryPrice − oneBoundaryPrice, to within rounding.
        assertEquals(2 * call.twoBoundaryPrice - call.oneBoundaryPrice, call.theoreticalPrice, 1e-12);

        // a put at a rate of zero is never exercised early
        final double europeanPut = BlackScholes.theoreticalPriceDetailed(false, 90, 100, percent(0.30), 1.0, Percent.ZERO, Percent.ZERO).theoreticalPrice;
        // With zero rate and zero dividend, the American put must match the BlackScholes price to
        // 1e-12.
        assertEquals(europeanPut, BjerksundStensland.theoreticalPriceDetailed(false, 90, 100, percent(0.30), 1.0, Percent.ZERO, Percent.ZERO).theoreticalPrice, 1e-12);
    }

    @Test
    void exercisesAtOnceFromTheTrigger() {
        final BjerksundStensland.DetailedResult deepPut = BjerksundStensland.theoreticalPriceDetailed(false, 50, 100, percent(0.30), 0.25, percent(0.10), Percent.ZERO);
        // Spot 50 against strike 100 gives an exercise value of exactly 50, which both the
        // one-boundary price and the final price must return.
        assertEquals(50.0, deepPut.oneBoundaryPrice, 1e-12);
        assertEquals(50.0, deepPut.theoreticalPrice, 1e-12);

        // between the lower and upper triggers the two-boundary formula holds, not the exercise value
        final BjerksundStensland.DetailedResult between = BjerksundStensland.theoreticalPriceDetailed(true, 142.5, 100, percent(0.20), 1.0, percent(0.10), percent(0.08));
        // 42.5 is the exercise value 142.5 − 100, and the two-boundary price must exceed it.
        assertTrue(between.twoBoundaryPrice > 42.5);
        assertEquals(42.5892, between.theoreticalPrice, 0.02);
    }
}
