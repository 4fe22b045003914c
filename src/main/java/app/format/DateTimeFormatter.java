/*
 * Immutable formatter pairing a printer and parser with optional locale, chronology, zone and
 * pivot year. print converts an instant, or the current time when null, to local millis for the
 * chosen chronology and zone, then calls the printer. withLocale and withZoneUTC return this when
 * nothing changes, otherwise a copy with one setting replaced.
 */
package app.format;

import Ra.n_2;
import Ra.o_2;

import Ta.p_2;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DateTimeFormatter {
   public final Locale locale;
   public final boolean offsetParsed;
   public final Ra.a_2 chronology;
   public final Ra.g_2 zone;
   public final Integer pivotYear;
   public final int defaultYear;
   public final InternalPrinter printer;
   public final InternalParser parser;

   /**
    * Leaves locale, chronology, zone and pivot year null, offsetParsed false and defaultYear 2000.
    */
   public DateTimeFormatter(InternalPrinter printer, InternalParser parser) {
      this.printer = printer;
      this.parser = parser;
      this.locale = null;
      this.offsetParsed = false;
      this.chronology = null;
      this.zone = null;
      this.pivotYear = null;
      this.defaultYear = 2000;
   }

   public DateTimeFormatter(InternalPrinter printer, InternalParser parser, Locale locale, boolean offsetParsed, Ra.a_2 chronology, Ra.g_2 zone, Integer pivotYear, int defaultYear) {
      this.printer = printer;
      this.parser = parser;
      this.locale = locale;
      this.offsetParsed = offsetParsed;
      this.chronology = chronology;
      this.zone = zone;
      this.pivotYear = pivotYear;
      this.defaultYear = defaultYear;
   }

   public final String print(n_2 instant) {
      InternalPrinter internalPrinter = this.printer;
      if (internalPrinter == null) {
         throw new UnsupportedOperationException("Printing not supported");
      } else {
         // The printer's b() value is the builder's initial capacity.
         StringBuilder stringBuilder = new StringBuilder(internalPrinter.b());
        try {
          AtomicReference<Map<String, Ra.g_2>> zoneNames = Ra.e_2.a;
          long millis;
          if (instant == null) {
            millis = System.currentTimeMillis();
          } else {
            millis = instant.d();
          }
          Ra.a_2 chrono;
          if (instant == null) {
            chrono = p_2.N();
          } else {
            chrono = instant.f();
            if (chrono == null) {
              chrono = p_2.N();
            }
          }
          if (internalPrinter == null) {
            throw new UnsupportedOperationException("Printing not supported");
          }
          // The formatter's chronology replaces the instant's, then a set zone is applied on top
          // of whichever won.
          Ra.a_2 chronology = this.chronology;
          if (chronology != null) {
            chrono = chronology;
          }
          Ra.g_2 zone = this.zone;
          if (zone != null) {
            chrono = chrono.H(zone);
          }
          Ra.g_2 printZone = chrono.k();
          int offset = printZone.h(millis);
          long offsetMillis = offset;
          long adjusted = millis + offsetMillis;
          // The sum flips sign from millis only on overflow, which needs millis and the offset to
          // share a sign. Example: millis Long.MAX_VALUE - 1000 plus offset 3600000 wraps
          // negative, so offset 0 and Ra.g_2.b are used.
          if ((millis ^ adjusted) < 0L && (offsetMillis ^ millis) >= 0L) {
            // adding the offset would overflow, so print in UTC
            o_2 utc = Ra.g_2.b;
            offset = 0;
            printZone = utc;
          } else {
            millis = adjusted;
          }
          internalPrinter.e(stringBuilder, millis, chrono.G(), offset, printZone, this.locale);
        } catch (IOException e) {
          // Bail on exception
        }
        // After an IOException, whatever the printer wrote so far is returned.
        return stringBuilder.toString();
      }
   }

   public final DateTimeFormatter withLocale(Locale locale) {
      // Same object or equal locale returns this, so two nulls count as unchanged; a null
      // replacing a set locale makes a copy.
      return locale != this.locale && (locale == null || !locale.equals(this.locale)) ? new DateTimeFormatter(this.printer, this.parser, locale, this.offsetParsed, this.chronology, this.zone, this.pivotYear, this.defaultYear) : this;
   }

   /**
    * Compares by reference with Ra.g_2.b; the copy resets offsetParsed to false and keeps the
    * rest.
    */
   public final DateTimeFormatter withZoneUTC() {
      o_2 utc = Ra.g_2.b;
      if (this.zone == utc) {
         return this;
      } else {
         InternalPrinter printer = this.printer;
         InternalParser parser = this.parser;
         return new DateTimeFormatter(printer, parser, this.locale, false, this.chronology, utc, this.pivotYear, this.defaultYear);
      }
   }
}
