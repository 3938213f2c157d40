package com.zendebex.optiontheoretical.special;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.copySign;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.signum;
import static java.lang.Math.sqrt;

import com.zendebex.optiontheoretical.util.ContinuedFraction;

/**
 * The error function and its inverse.
 *
 * <p>
 * erf(x) = P(1/2, x^2) = 1 - Q(1/2, x^2), by the regularized incomplete gamma functions: the power
 * series of erf serves small |x|, and the continued fraction of Q large |x|.
 */
public enum Erf {
  $;

  private static final double SQRT_PI = sqrt(PI);
  /**
   * The power series is used below this bound; from here up to ONE_LIMIT the continued fraction of
   * Q is used.
   */
  private static final double SERIES_LIMIT = 1.5;
  /** erfc(6) is below 1e-16, so erf is +-1 in doubles from here on. */
  private static final double ONE_LIMIT = 6.0;
  private static final double EPSILON = 1e-15;
  /** Constant of the first guess of erfInv, from Winitzki's approximation. */
  private static final double WINITZKI_A = 0.147;

  /**
   * Q(1/2, t) = e^-t sqrt(t) / (sqrt(pi) * F(t)), where F(t) is this fraction:
   * F(t) = (t + 1/2) + b1 / ((t + 5/2) + b2 / ((t + 9/2) + ...)), with bn = n (1/2 - n).
   */
  private static final ContinuedFraction UPPER_GAMMA_OF_HALF = new ContinuedFraction() {
    @Override
    protected double getA(final int n, final double t) {
      // n = 0 gives t + 1/2 and n = 1 gives t + 5/2, the partial denominators in the fraction
      // above.
      return 2 * n + 0.5 + t;
    }

    @Override
    protected double getB(final int n, final double t) {
      // b1 = 1 * (1/2 - 1) = -1/2 and b2 = 2 * (1/2 - 2) = -3.
      return n * (0.5 - n);
    }
  };

  /**
   * Gets the error function erf(x) = 2/sqrt(pi) * integral of e^(-u^2) over [0, x].
   *
   * @param x the argument
   * @return erf(x), in [-1, 1]
   */
  public static double erf(final double x) {
    final double ax = abs(x);
    if (ax < SERIES_LIMIT) {
      // erf(x) = 2/sqrt(pi) * sum of (-1)^n x^(2n+1) / (n! (2n+1))
      final double x2 = x * x;
      double power = x;
      double sum = x;
      // At x = 0, power is 0, so the loop never runs and 0 comes back.
      for (int n = 1; abs(power) > 1e-17 * abs(sum); n++) {
        // power holds (-1)^n x^(2n+1) / n!, so power / (2n + 1) is the nth term.
        power *= -x2 / n;
        sum += power / (2 * n + 1);
      }
      return 2 / SQRT_PI * sum;
    }
    if (ax < ONE_LIMIT) {
      final double t = x * x;
      // sqrt(t) is ax, so erfc is taken for |x| and the sign is restored below.
      final double erfc = exp(-t) * ax / (SQRT_PI * UPPER_GAMMA_OF_HALF.evaluate(t, EPSILON));
      return copySign(1 - erfc, x);
    }
    // NaN fails both tests above and comes back as NaN from signum.
    return signum(x);
  }

  /**
   * Gets the inverse of the error function: the x for which erf(x) = y.
   *
   * @param y the value of erf, in [-1, 1]
   * @return x, infinite at -1 and 1
   */
  public static double erfInv(final double y) {
    // Above 1 in size, log(1 - y*y) is NaN, and so is the result. y = 0 gives 0.
    if (abs(y) == 1) {
      return copySign(Double.POSITIVE_INFINITY, y);
    }
    // A first guess within a few parts in a thousand, then Halley's steps on erf(x) - y,
    // whose derivatives are f' = 2/sqrt(pi) e^(-x^2) and f'' = -2x f'.
    final double logTerm = log(1 - y * y);
    final double c = 2 / (PI * WINITZKI_A) + logTerm / 2;
    double x = copySign(sqrt(sqrt(c * c - logTerm / WINITZKI_A) - c), y);
    for (int i = 0; i < 3; i++) {
      final double f = erf(x) - y;
      // Halley's step 2ff' / (2f'^2 - ff'') reduces with f'' = -2xf' to f / (f' + xf). Three steps
      // run with no convergence test.
      x -= f / (2 / SQRT_PI * exp(-x * x) + x * f);
    }
    return x;
  }
}
