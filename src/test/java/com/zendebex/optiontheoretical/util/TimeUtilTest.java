/*
 * Checks TimeUtil conversions between minutes, days and year fractions. It also checks counting
 * days to expiration with and without the AM-settlement reduction.
 */
package com.zendebex.optiontheoretical.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

import org.junit.jupiter.api.Test;

class TimeUtilTest {
  private static final ZonedDateTime NOW = ZonedDateTime.of(2026, 12, 10, 12, 0, 0, 0, ZoneId.of("America/New_York"));

  @Test
  void convertsTimeToExpiration() {
    // 525600 minutes is 365 × 24 × 60, one year of 365 days.
    assertEquals(1.0, TimeUtil.minutesToTime(525600), 1e-15);
    assertEquals(1 / 365.0, TimeUtil.minutesToTime(NOW, NOW.plusDays(1)), 1e-15);
    assertEquals(2880.0, TimeUtil.daysToMinutes(2), 1e-12);
    assertEquals(0.5, TimeUtil.daysToTime(182.5), 1e-15);
    assertEquals(90, TimeUtil.durationInMinutes(NOW, NOW.plusMinutes(90)));
    // An end before the start gives 0, not a negative duration.
    assertEquals(0, TimeUtil.durationInMinutes(NOW.plusMinutes(1), NOW));
  }

  @Test
  void countsDaysToAmAndPmSettledExpirations() {
    final long today = NOW.toInstant().toEpochMilli();
    // 5 days 4 hours away, after noon: PM-settled
    assertEquals(5, TimeUtil.daysToExpiration(today, NOW.plusDays(5).withHour(16)));
    // 4 days 21.5 hours away, before noon: AM-settled, a day less
    assertEquals(4, TimeUtil.daysToExpiration(today, NOW.plusDays(5).withHour(9).withMinute(30)));
    // With false as the last argument, the same 9:30 expiration counts 5 days, so the flag turns
    // the one-day AM reduction on or off.
    assertEquals(5, TimeUtil.daysToExpiration(today, Date.from(NOW.plusDays(5).withHour(9).withMinute(30).toInstant()), false));
    assertEquals(0, TimeUtil.daysToExpiration(today, today + 3_600_000, true));
  }
}
