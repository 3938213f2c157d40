package com.zendebex.optiontheoretical.util;

/**
 * Provides a method for evaluating continued fractions using modified Lentz's
 * method. Subclasses supply the coefficients through getA and getB.
 */
public abstract class ContinuedFraction {

    /**
     * Default epsilon value.
     */
    private static final double DEFAULT_EPSILON = 1e-08;

    /**
     * Protected constructor.  This class is intended to be instantiated only
     * by subclasses.
     */
    protected ContinuedFraction() {}

    /**
     * Access the n-th a coefficient of the continued fraction.  Since a can
     * be a function of the evaluation point, x, that is passed in as well.
     *
     * @param n the coefficient index to retrieve.
     * @param x the evaluation point.
     * @return the n-th a coefficient.
     */
    protected abstract double getA(int n, double x);

    /**
     * Access the n-th b coefficient of the continued fraction.  Since b can
     * be a function of the evaluation point, x, that is passed in as well.
     *
     * @param n the coefficient index to retrieve.
     * @param x the evaluation point.
     * @return the n-th b coefficient.
     */
    protected abstract double getB(int n, double x);

    /**
     * Evaluates the continued fraction at the value x.
     *
     * @param x the evaluation point.
     * @return the value of the continued fraction evaluated at x.
     * @throws RuntimeException if the algorithm fails to converge.
     * @see #evaluate(double, double, int)
     */
    public double evaluate(double x) {
        return evaluate(x, DEFAULT_EPSILON, Integer.MAX_VALUE);
    }

    /**
     * Evaluates the continued fraction at the value x.
     *
     * @param x the evaluation point.
     * @param epsilon maximum error allowed.
     * @return the value of the continued fraction evaluated at x.
     * @throws RuntimeException if the algorithm fails to converge.
     * @see #evaluate(double, double, int)
     */
    public double evaluate(double x, double epsilon) {
        return evaluate(x, epsilon, Integer.MAX_VALUE);
    }

    /**
     * Evaluates the continued fraction at the value x.
     *
     * @param x the evaluation point.
     * @param maxIterations maximum number of convergents.
     * @return the value of the continued fraction evaluated at x.
     * @throws RuntimeException if the algorithm fails to converge.
     * @see #evaluate(double, double, int)
     */
    public double evaluate(double x, int maxIterations) {
        return evaluate(x, DEFAULT_EPSILON, maxIterations);
    }

    /**
     * Evaluates the continued fraction at the value x.
     * <p>
     * The implementation of this method is based on the modified Lentz algorithm.
     * </p>
     *
     * @param x the evaluation point.
     * @param epsilon maximum error allowed.
     * @param maxIterations maximum number of convergents.
     * @return the value of the continued fraction evaluated at x.
     * @throws RuntimeException if the algorithm fails to converge.
     */
    public double evaluate(double x, double epsilon, int maxIterations) {
      // Stands in for zero denominators so the divisions below stay finite.
      final double small = 1e-50;

      int n = 1; // the current depth;
      // The fraction evaluated is a0 + b1/(a1 + b2/(a2 + ...)), with a from getA and b from getB;
      // a0 is the leading term.
      double hN = getA(0, x); // accumulates the result
      if (Precision.equals(hN, 0.0, small)) {
        hN = small;
      }
      // Lentz starts with C0 = f0 and D0 = 0, so the first step gives D1 = 1/a1.
      double cN = hN;
      double dN = 0;
      double deltaN;
      // iterate until we have the desired epsilon, or we have hit the maximum allowed iterations.
      while (n < maxIterations) {
          final double a = getA(n, x);
          final double b = getB(n, x);
          // Denominator recurrence D = a + b·D and numerator-ratio recurrence C = a + b/C. Each is
          // nudged off zero before use.
          dN = a + b * dN;
          if (Precision.equals(dN, 0.0, small)) {
              dN = small;
          }
          cN = a + b / cN;
          if (Precision.equals(cN, 0.0, small)) {
              cN = small;
          }
          dN = 1 / dN;
          deltaN = cN * dN;
          hN = hN * deltaN;

          // An infinite or NaN partial result means the fraction diverges for this x; an exception
          // is thrown rather than a meaningless value returned.
          if (Double.isInfinite(hN)) {
              throw new RuntimeException(
                  "ConvergenceException: " + x);
          }

          if (Double.isNaN(hN)) {
              throw new RuntimeException(
                  "ConvergenceException: " + x);
          }

          // Stops when successive convergents differ by a relative amount below epsilon.
          if (Math.abs(deltaN - 1.0) < epsilon) {
              break;
          }
          n++;
      }

      // Terms 1 to maxIterations − 1 are tried; maxIterations ≤ 1 therefore always throws.
      if (n >= maxIterations) {
          throw new RuntimeException(
              "MaxCountExceededException: " + maxIterations + " " + x);
      }

      return hN;
    }
}
