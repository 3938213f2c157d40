/*
 * Prints a theoretical price for each pair of option side and pricing model. The outer loop fixes
 * call or put, and the inner loop runs every OptionPricingMathModel constant over the same inputs.
 */
import com.zendebex.optiontheoretical.OptionPricingInputs;
import com.zendebex.optiontheoretical.OptionPricingMathModel;

import tasty.common.Percent;

/**
 * Prices a call and a put, spot 100, strike 100, one year, 5% rate, no dividend, 20% volatility, with both models.
 */
public class PriceOption {
   public static void main(final String[] args) {
      for (final boolean isCall : new boolean[] {true, false}) {
         final OptionPricingInputs inputs = new OptionPricingInputs()
               .setCall(isCall)
               .setSpotPrice(100.0)
               .setStrikePrice(100.0)
               .setTime(1.0)
               .setInterestRate(Percent.fromDecimal(0.05))
               .setVolatility(Percent.fromDecimal(0.20));
         for (final OptionPricingMathModel model : OptionPricingMathModel.values()) {
            // Left-aligns the model in 19 columns and the side in 4, then prints the price to four
            // decimals, one line per pair.
            System.out.printf("%-19s %-4s %.4f%n", model, isCall ? "call" : "put", model.theoreticalPrice(inputs));
         }
      }
   }
}
