// Stand-in for the maker's tasty.common library, which can't be had: only the members this library calls.
package tasty.common;

/**
 * A quantity of contracts or shares.
 */
public final class Quantity {
  private final double value;

  public Quantity(final double value) {
    this.value = value;
  }

  public double toDouble() {
    return value;
  }
}
