package com.zendebex.optiontheoretical.distribution;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.sqrt;

import com.zendebex.optiontheoretical.special.Erf;

/**
 * Normal distribution, has mean and standard deviation parameters.
 */
public class NormalDistribution implements Distribution {

  private static final double SQRT2 = sqrt(2.0);

  private final double mean;
  private final double standardDeviation;
  /**
   * Precomputed once, so logDensity needs no log call per evaluation.
   */
  private final double logStandardDeviationPlusHalfLog2Pi;

  public static final NormalDistribution NORM_DIST = new NormalDistribution();

  /**
   * Quick Normal CDF
   */
  public static double CND(double x) {
    return NORM_DIST.cumulativeProbability(x);
  }

  /**
   * Initializes the mean to 0.0 and the standard deviation to 1.0.
   */
  public NormalDistribution() {
    this(0.0D, 1.0D);
  }

  /**
   * Initializes a new distribution with given mean and standard deviation
   *
   * @param mean                 the mean
   * @param standardDeviation    the standard deviation
   */
  public NormalDistribution(double mean, double standardDeviation) {
    this.mean = mean;
    this.standardDeviation = standardDeviation;
    this.logStandardDeviationPlusHalfLog2Pi = log(standardDeviation) + 0.5 * log(2 * PI);
  }

  /**
   * Gets the PDF(x)
   *
   * @param x the argument
   * @return the PDF at x
   */
  @Override
  public double density(double x) {
    return exp(logDensity(x));
  }

  /**
   * Log of the PDF(x)
   *
   * @param x The argument
   * @return The LN PDF
   */
  @Override
  public double logDensity(double x) {
    double x0 = x - mean;
    double x1 = x0 / standardDeviation;
    return -0.5 * x1 * x1 - logStandardDeviationPlusHalfLog2Pi;
  }

  /**
   * Gets the CND(x)
   *
   * @param x upper bound of the interval (-inf, x]
   * @return The CDF of the normal distribution at x
   */
  @Override
  public double cumulativeProbability(double x) {
    double dev = x - mean;
    // Beyond 40 standard deviations the CDF is 0 or 1 to double precision; this also returns exact
    // values for infinite x without calling erf.
    if (abs(dev) > 40 * standardDeviation) {
      return dev < 0 ? 0 : 1;
    }
    // Φ(x) = (1 + erf((x − μ) / (σ√2))) / 2; at x = μ this gives 0.5.
    return 0.5 * (1 + Erf.erf(dev / (standardDeviation * SQRT2)));
  }

  /**
   * Gets the x for which CDF(x) = p, using the inverse error function.
   */
  @Override
  public double inverseCumulativeProbability(double p) {
    // Both ends, 0 and 1, are accepted; anything outside throws. p = 0.5 maps to erfInv(0) = 0,
    // i.e. the mean.
    if (p < 0.0d || p > 1.0d) {
      throw new RuntimeException("OutOfRange: " +  p + " must be >= 0 and =< 1");
    }
    return mean + standardDeviation * SQRT2 * Erf.erfInv(2 * p - 1);
  }
}
