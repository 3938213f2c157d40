/*
 * Models two jointly normal variables from their two means and a CovarianceMatrix, giving a joint
 * density and a cumulative probability. density multiplies the normalizing factor
 * 1/(2π·σ1·σ2·√(1−ρ²)) by the exponential of getExponentTerm, which standardizes x and y with the
 * stored means and the matrix's deviations and correlation. cumulativeProbability takes its own
 * correlation, reads no instance fields and integrates with the paired abscissas X and weights W.
 * It uses one of two formulas, chosen by whether |rho| is at least 0.7. BVND is a shared standard
 * instance with zero means and identity covariance.
 */
package com.zendebex.optiontheoretical.distribution;

import static com.zendebex.optiontheoretical.distribution.NormalDistribution.CND;
import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.exp;
import static java.lang.Math.min;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import tasty.common.util.NumberUtil;

public class BivariateNormalDistribution {

  public static final BivariateNormalDistribution BVND = new BivariateNormalDistribution();

  // Constants defining the abscissas and weights.
  private static final double[] X =
      new double[] {0.04691008, 0.23076534, 0.5, 0.76923466, 0.95308992};
  /**
   * W[i] is the weight for abscissa X[i]; both integration loops index them together, so the
   * arrays must keep equal length.
   */
  private static final double[] W =
      new double[] {0.018854042, 0.038088059, 0.0452707394, 0.038088059, 0.018854042};

  private final double varOneMean;
  private final double varTwoMean;
  private final CovarianceMatrix covarianceMatrix;

  private BivariateNormalDistribution() {
    this(0, 0, new CovarianceMatrix(1, 0, 0, 1));
  }

  public BivariateNormalDistribution(
      double varOneMean, double varTwoMean, CovarianceMatrix covariances) {
    // Only the means are checked here; the matrix has already rejected itself in its own
    // constructor if it is not positive definite.
    if (!NumberUtil.isReal(varOneMean) || !NumberUtil.isReal(varTwoMean)) {
      throw new IllegalArgumentException(
          "Means of both random variables must be real finite doubles");
    }
    this.varOneMean = varOneMean;
    this.varTwoMean = varTwoMean;
    this.covarianceMatrix = covariances;
  }

  public CovarianceMatrix getCovarianceMatrix() {
    return covarianceMatrix;
  }

  public double density(double x, double y) throws IllegalArgumentException {
    double corr = covarianceMatrix.getCorrelation();
    double adjDetMultiplier =
        pow(
            2
                * PI
                * covarianceMatrix.getStdDevOne()
                * covarianceMatrix.getStdDevTwo()
                * sqrt(1 - pow(corr, 2)),
            -1);

    return adjDetMultiplier * exp(getExponentTerm(x, y));
  }

  private double getExponentTerm(double x, double y) {
    double corr = covarianceMatrix.getCorrelation();
    double corrFactor = 1 - pow(corr, 2);
    double normX = (x - varOneMean) / covarianceMatrix.getStdDevOne();
    double normY = (y - varTwoMean) / covarianceMatrix.getStdDevTwo();

    // Exponent is −Q/(2(1−ρ²)), with Q the standardized quadratic form; for BVND at (0,0) it is 0,
    // so density gives 1/(2π) ≈ 0.159.
    return (-1 / (2 * corrFactor))
        * (pow(normX, 2) - (2 * corr * normX * normY) + pow(normY, 2));
  }

  /**
   * Returns the cumulative bivariate normal distribution of N(X &le; h1 | Y &le; h2) with
   * correlation rho by numerical integration. Compute cumulative bivariate normal
   * distribution.
   *
   * @param h1  N(X &le; h1)
   * @param h2  N(Y &le; h2)
   * @param rho correlation.
   * @return N(X &le; h1 | Y &le; h2), i.e., P(X &le; h1 and Y &le; h2)
   */
  public double cumulativeProbability(final double h1, final double h2, final double rho) {
    double lh = 0;
    double hk = h1;
    double h = h2;

    double h12 = (h1 * h1 + h2 * h2) / 2;

    double bivarCumNorm;

    if (abs(rho) >= 0.7) {
      // Negative correlation is handled by reflection
      double r2 = 1 - rho * rho, r3 = sqrt(r2);
      // For negative correlation the second limit is negated so the integration runs as for
      // positive rho; the result is later reflected as CND(hk) minus it.
      if (rho < 0) {
        h = -h;
      }

      double h3 = hk * h, h7 = exp(-h3 / 2);
      // At |rho| = 1 the correction is skipped and r3 is 0, so the result is CND(min(hk, h)); e.g.
      // rho = 1, h1 = 0.5, h2 = 1 gives CND(0.5).
      if (abs(rho) < 1) {
        double h6 = abs(hk - h), h5 = h6 * h6 / 2;
        h6 = h6 / r3;
        double aa = 0.5 - h3 / 8, ab = 3 - 2 * aa * h5;
        lh = 0.13298076 * h6 * ab * (1 - NormalDistribution.CND(h6)) - exp(-h5 / r2)
            * (ab + aa * r2) * 0.053051647;
        double r1, rr;
        for (int i = 0; i < X.length; ++i) {
          r1 = r3 * X[i];
          rr = r1 * r1;
          r2 = sqrt(1 - rr);
          double h8;
          // h7 becomes 0 when exp underflows for a large h3; h8 is set to 0 instead of dividing by
          // zero.
          if (h7 == 0) {
            h8 = 0;
          } else {
            h8 = exp(-h3 / (1 + r2)) / r2 / h7;

          }
          lh -= W[i] * exp(-h5 / rr) * (h8 - 1 - aa * rr);
        }
      }

      bivarCumNorm = lh * r3 * h7 + CND(min(hk, h));

      if (rho < 0) {
        bivarCumNorm = CND(hk) - bivarCumNorm;
      }

    } else {
      double h3 = hk * h;
      // With rho = 0, lh stays 0 and the result is CND(h1)·CND(h2), the product for independent
      // variables.
      if (rho != 0) {
        for (int i = 0; i < X.length; ++i) {
          double r1 = rho * X[i], r2 = 1 - r1 * r1;
          lh += W[i] * exp((r1 * h3 - h12) / r2) / sqrt(r2);
        }

      }
      bivarCumNorm = CND(hk) * CND(h) + rho * lh;
    }

    return bivarCumNorm;
  }


}
