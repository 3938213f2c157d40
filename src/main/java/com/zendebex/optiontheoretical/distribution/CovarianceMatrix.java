/*
 * Holds a symmetric 2x2 covariance matrix [a b; c d] for two variables. The constructor rejects
 * any matrix without a > 0, b equal to c and a positive determinant, then precomputes deviations
 * √a and √d, covariance b and correlation b/(√a·√d). Example: (4, 1, 1, 9) gives deviations 2 and
 * 3 and correlation 1/6.
 */
package com.zendebex.optiontheoretical.distribution;

import static java.lang.Math.sqrt;

import tasty.common.util.NumberUtil;

/**
 * 2x2 Covariance Matrix representation
 *
 * <p>
 * a b c d
 */
public class CovarianceMatrix {

  private final double a;
  private final double b;
  private final double c;
  private final double d;
  private final double stdDevOne;
  private final double stdDevTwo;
  private final double covariance;
  private final double correlation;

  public CovarianceMatrix(double a, double b, double c, double d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    // Checked before the square roots: a > 0 and a·d > b·c make d positive too, so both roots are
    // real.
    if (!isPositiveDefinite()) {
      throw new IllegalArgumentException(
          "Covariance matrix must have a > 0, b=c, and determinant > 0");
    }
    this.stdDevOne = sqrt(a);
    this.stdDevTwo = sqrt(d);
    this.covariance = b;
    this.correlation = covariance / (stdDevOne * stdDevTwo);
  }

  private boolean isSymmetric() {
    return (NumberUtil.isEqual(b, c));
  }

  public boolean isPositiveDefinite() {
    return (isSymmetric() && a > 0 && computeDeterminant() > 0);
  }

  private double computeDeterminant() {
    return a * d - b * c;
  }

  public double getCorrelation() {
    return correlation;
  }

  public double getStdDevOne() {
    return stdDevOne;
  }

  public double getStdDevTwo() {
    return stdDevTwo;
  }

  public double getCovariance() {
    return covariance;
  }
}
