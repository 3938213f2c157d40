// Stand-in for the maker's tasty.common library, which can't be had: only the members this library calls.
package tasty.common.util;

/**
 * Marks code that is not meant for GWT.
 */
public @interface GwtIncompatible {}
