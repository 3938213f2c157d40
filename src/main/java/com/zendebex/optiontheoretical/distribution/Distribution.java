package com.zendebex.optiontheoretical.distribution;

/**
 * Provides probability distribution of a random variable
 */
public interface Distribution {
  double density(double x);

  /**
   * Natural log of density(x), usable where density would underflow.
   */
  double logDensity(double x);

  double cumulativeProbability(double x);

  /**
   * p is a probability in [0, 1].
   */
  double inverseCumulativeProbability(double p);
}
