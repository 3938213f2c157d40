package com.zendebex.optiontheoretical.util;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import tasty.common.util.GwtIncompatible;
import tasty.common.util.TimeZone;

/**
 * Class handling and conversions of time will be in minutes apart from daysToExpiration
 */
public enum TimeUtil {
  /**
   * Single constant only; all members are static, so the enum serves as a namespace.
   */
  $;

  public static final double MINUTES_IN_DAY = 24 * 60;
  public static final double MINUTES_IN_30_DAYS = MINUTES_IN_DAY * 30;
  /**
   * Uses a 365-day year of 525,600 minutes; leap days are ignored.
   */
  public static final double MINUTES_IN_YEAR = MINUTES_IN_DAY * 365;
  /**
   * Roughly 12.17 thirty-day periods per year.
   */
  public static final double MONTHS_RATIO = 365 / 30.0;
  private static final double DAY = TimeUnit.DAYS.toMillis(1);

  /**
   * Converts minutes to annualized time
   *
   * @param minutes minutes to expiration
   * @return Annualized time
   */
  public static double minutesToTime(double minutes) {
    return minutes / MINUTES_IN_YEAR;
  }

  /**
   * Gets the annualized time (from whole minutes) between now and settlement
   */
  @GwtIncompatible
  public static double minutesToTime(ZonedDateTime now, ZonedDateTime settlementTime) {
    long minutes = durationInMinutes(now, settlementTime);
    return minutesToTime(minutes);
  }

  /**
   * Gets the minute granularity between now and settlement
   */
  @GwtIncompatible
  public static long durationInMinutes(ZonedDateTime now, ZonedDateTime expirationTime) {
    // A settlement already past yields 0, so annualized time is never negative. Duration.toMinutes
    // truncates partial minutes.
    if (now.isAfter(expirationTime)) {
      return 0;
    }
    return Duration.between(now, expirationTime).toMinutes();
  }

  public static double daysToMinutes(final double daysToExpiration) {
    return (MINUTES_IN_DAY * daysToExpiration);
  }

  public static double daysToTime(double daysToExpiration) {
    return minutesToTime(daysToMinutes(daysToExpiration));
  }

  /**
   * Expirations whose time falls before noon in New York are treated as AM settled.
   */
  @GwtIncompatible
  public static int daysToExpiration(final long todayTs, final ZonedDateTime expirationTime) {
    // AMPM_OF_DAY of 0 means the expiration falls before noon in New York time.
    return daysToExpiration(todayTs, expirationTime.toInstant().toEpochMilli(),
        expirationTime.withZoneSameInstant(TimeZone.NEW_YORK.getZoneId()).get(ChronoField.AMPM_OF_DAY) == 0);
  }

  public static int daysToExpiration(
      final long todayTs,final Date expirationDate, final boolean isAmSettled) {
    return daysToExpiration(todayTs, expirationDate.getTime(), isAmSettled);
  }

  /**
   * Computes days to expiration from current date to expiration timestamp
   *
   * @param now      now epoch millis
   * @param expirationDate    epoch millis
   * @param isAmSettled boolean indicating if was AM settle or not (PM settle)
   * @return days to expiration
   */
  public static int daysToExpiration(
      final long now, final long expirationDate, final boolean isAmSettled) {
    // A fractional day above 0.6 rounds up, otherwise down; for example, 2.7 days gives 3 and 2.5
    // days gives 2.
    double daysFraction = (expirationDate - now)/DAY;
    final double days = Math.floor(daysFraction);
    final double diff = daysFraction - days;
    final int dte = (diff > .6) ? (int)days + 1 : (int)days;
    // AM-settled expirations count one day fewer; dte of −1, 0 or 1 all give 0, and for example 3
    // gives 2.
    if (isAmSettled) {
      if (dte > -2 && dte < 1) {
        return 0;
      } else {
        return dte - 1;
      }
    }
    else return dte;
  }

}
