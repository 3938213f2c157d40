/*
 * Turns per-position Greek values into signed, quantity-scaled contributions. calculate uses the
 * Greek value, or for the underlying the constant stored with each Greek (1 for DELTA, 0
 * otherwise), negates it for short positions and multiplies by the quantity. Sum accumulates such
 * calls.
 */
package com.zendebex.optiontheoretical.util;

import static java.lang.Math.exp;

import tasty.common.Percent;
import tasty.common.Quantity;

/**
 * Represents options Greeks
 */
public enum OptionGreek {

  DELTA(1),
  THETA(0),
  GAMMA(0),
  VEGA(0);

  private final double underlyingValue;

  OptionGreek(double underlyingValue) {
    this.underlyingValue = underlyingValue;
  }

  public double calculate(boolean isUnderlying, double greekValue, boolean isLong, Quantity quantityMultiplier){
    // e.g. DELTA for a short underlying of quantity 100 gives −1·100 = −100.
    double base = isUnderlying?underlyingValue:greekValue;
    double positionEffect = (isLong) ? base : -base;
    return  positionEffect * quantityMultiplier.toDouble();
  }

  public Sum startSummation(){
    return new Sum();
  }

  /**
   * Inner class, so each Sum uses the calculate of the Greek whose startSummation made it; add
   * returns this for chaining.
   */
  public final class Sum {

    private double total = 0;

    private Sum(){
    }

    public Sum add(boolean isUnderlying, double greekValue, boolean isLong, Quantity quantityMultiplier){
      total += calculate(isUnderlying, greekValue, isLong, quantityMultiplier);
      return this;
    }

    public double getTotal() {
      return total;
    }
  }

  public static double dividendFactor(Percent dividendYield, double time) {
    if (!Percent.isPresent(dividendYield)){
      return 1;
    }
    // e.g. yield 2% (decimal 0.02) over time 0.5 gives exp(−0.01) ≈ 0.990.
    return exp(-dividendYield.getDecimal() * time);
  }
}
