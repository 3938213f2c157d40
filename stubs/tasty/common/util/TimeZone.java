// Stand-in for the maker's tasty.common library, which can't be had: only the members this library calls.
package tasty.common.util;

import java.time.ZoneId;

/**
 * Time zones of the markets.
 */
public enum TimeZone {
  NEW_YORK("America/New_York");

  private final ZoneId zoneId;

  TimeZone(final String zoneId) {
    this.zoneId = ZoneId.of(zoneId);
  }

  public ZoneId getZoneId() {
    return zoneId;
  }
}
