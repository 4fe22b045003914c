/*
 * Turns a pattern string into a cached DateTimeFormatter. forPattern checks the cache, and on a
 * miss parsePatternTo walks the pattern with parseToken, adding one builder element per token.
 * parseToken returns one token at a time and moves a shared one-element index array. Letter runs
 * become field elements chosen by letter and run length; quoted or non-letter text becomes
 * literals. The cache is a static ConcurrentHashMap shared by all callers.
 */
package app.format;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DateTimeFormat {
   public static final ConcurrentHashMap<String, DateTimeFormatter> cCachedFormatters = new ConcurrentHashMap<>();

   /**
    * str must be non-null; an empty pattern throws IllegalArgumentException, and a pattern that
    * fails to parse throws before anything is cached.
    */
   public static DateTimeFormatter forPattern(String str) {
      if (str.length() != 0) {
         DateTimeFormatter formatter = cCachedFormatters.get(str);
         if (formatter == null) {
            DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
            parsePatternTo(builder, str);
            formatter = builder.p();
            // the cache stops growing at 500 patterns
            if (cCachedFormatters.size() < 500) {
               // putIfAbsent keeps the first formatter stored, so threads racing on one new
               // pattern all return that instance. Once the cache holds 500 entries, each call on
               // an unseen pattern builds a new, uncached formatter.
               DateTimeFormatter existing = cCachedFormatters.putIfAbsent(str, formatter);
               if (existing != null) {
                  formatter = existing;
               }
            }
         }
         return formatter;
      }
      throw new IllegalArgumentException("Invalid pattern specification");
   }

   /**
    * indexRef is an in/out cursor: parseToken starts at it and leaves it on the token's last
    * character, so the loop resumes at tokenEnd + 1. For "yyyy-MM", "yyyy" spans 0 to 3, the
    * literal "'-" spans 4, and "MM" spans 5 to 6.
    */
   private static void parsePatternTo(DateTimeFormatterBuilder builder, String str) {
      int length = str.length();
      int[] indexRef = new int[1];
      int tokenEnd;
      for (int i = 0; i < length; i = tokenEnd + 1) {
        indexRef[0] = i;
        String token = parseToken(str, indexRef);
        tokenEnd = indexRef[0];
        int tokenLength = token.length();
        if (tokenLength == 0) {
          return;
        }
        // Each test below is "not this letter"; its else branch further down handles that letter,
        // so handlers appear in reverse at the bottom: K, then M, S, a, h, k, m, s, G and H. Any
        // unmatched letter throws.
        char charAt = token.charAt(0);
        if (charAt != '\'') {
          if (charAt != 'K') {
            if (charAt != 'M') {
              if (charAt != 'S') {
                if (charAt != 'a') {
                  if (charAt != 'h') {
                    if (charAt != 'k') {
                      if (charAt != 'm') {
                        if (charAt != 's') {
                          if (charAt != 'G') {
                            if (charAt != 'H') {
                              if (charAt != 'Y' && charAt != 'x' && charAt != 'y') {
                                if (charAt == 'Z') {
                                  // One Z gives a TimeZoneOffset with false as last argument, ZZ
                                  // the same with true, and three or more a TimeZoneId passed as
                                  // both of c's arguments.
                                  if (tokenLength == 1) {
                                    builder.d(new TimeZoneOffset(null, 2, "Z", false));
                                  } else if (tokenLength == 2) {
                                    builder.d(new TimeZoneOffset(null, 2, "Z", true));
                                  } else {
                                    TimeZoneId zoneId = TimeZoneId.INSTANCE;
                                    builder.c(zoneId, zoneId);
                                  }
                                } else if (charAt == 'd') {
                                  builder.e(Ra.d_2.E, tokenLength, 2);
                                } else if (charAt == 'e') {
                                  builder.e(Ra.d_2.I, tokenLength, 1);
                                } else if (charAt == 'w') {
                                  builder.e(Ra.d_2.H, tokenLength, 2);
                                } else if (charAt == 'C') {
                                  builder.k(Ra.d_2.d, tokenLength, tokenLength);
                                } else if (charAt == 'D') {
                                  builder.e(Ra.d_2.C, tokenLength, 3);
                                } else if (charAt == 'E') {
                                  // Four or more E use builder.l; shorter runs add a TextField on
                                  // the same field.
                                  if (tokenLength >= 4) {
                                    builder.l(Ra.d_2.I);
                                  } else {
                                    builder.d(new TextField(Ra.d_2.I, true));
                                  }
                                } else if (charAt == 'z') {
                                  // Four or more z pass TimeZoneName(0) with null; shorter runs
                                  // pass one TimeZoneName(1) as both arguments.
                                  if (tokenLength >= 4) {
                                    builder.c(new TimeZoneName(0), null);
                                  } else {
                                    TimeZoneName zoneName = new TimeZoneName(1);
                                    builder.c(zoneName, zoneName);
                                  }
                                } else {
                                  throw new IllegalArgumentException("Illegal pattern component: " + token);
                                }
                              } else if (tokenLength == 2) {
                                // two digit year; parsing is lenient unless a numeric field follows
                                boolean lenient;
                                // The next token is only peeked: the loop advances from the saved
                                // tokenEnd, not indexRef, so it is parsed again on the next pass.
                                if (tokenEnd + 1 < length) {
                                  indexRef[0] = indexRef[0] + 1;
                                  String nextToken = parseToken(str, indexRef);
                                  int nextLength = nextToken.length();
                                  boolean nextIsNumeric;
                                  if (nextLength > 0) {
                                    // Numeric means any listed letter, or M with one or two
                                    // letters. In "yyMMdd" the next token is "MM", so lenient is
                                    // false; in "yy MMM" it is a literal space, so lenient is
                                    // true.
                                    switch (nextToken.charAt(0)) {
                                      case 'C':
                                      case 'D':
                                      case 'F':
                                      case 'H':
                                      case 'K':
                                      case 'S':
                                      case 'W':
                                      case 'Y':
                                      case 'c':
                                      case 'd':
                                      case 'e':
                                      case 'h':
                                      case 'k':
                                      case 'm':
                                      case 's':
                                      case 'w':
                                      case 'x':
                                      case 'y':
                                        nextIsNumeric = true;
                                        break;
                                      case 'M':
                                        if (nextLength <= 2) {
                                          nextIsNumeric = true;
                                          break;
                                        }
                                        nextIsNumeric = false;
                                        break;
                                      default:
                                        nextIsNumeric = false;
                                        break;
                                    }
                                  } else {
                                    nextIsNumeric = false;
                                  }
                                  lenient = !nextIsNumeric;
                                  indexRef[0] = indexRef[0] - 1;
                                } else {
                                  lenient = true;
                                }
                                // YY also lands here and gets field f, the same as yy; only xx
                                // uses field G and the D accessor.
                                if (charAt != 'x') {
                                  Sa.c_2 now = new Ra.b_2();
                                  // The pivot is 30 below the value read from a new Ra.b_2 through
                                  // b.I().
                                  int pivot = now.b.I().b(now.a) - 30;
                                  builder.d(new TwoDigitYear(Ra.d_2.f, pivot, lenient));
                                } else {
                                  Sa.c_2 now = new Ra.b_2();
                                  int pivot = now.b.D().b(now.a) - 30;
                                  builder.d(new TwoDigitYear(Ra.d_2.G, pivot, lenient));
                                }
                              } else {
                                // at most 9 digits unless a numeric field follows
                                int maxDigits = 9;
                                // A numeric next token caps maxDigits at the run length, otherwise
                                // it stays 9. "yyyyMMdd" gives k(f, 4, 4); "yyyy-MM" gives k(f, 4,
                                // 9).
                                if (tokenEnd + 1 < length) {
                                  indexRef[0] = indexRef[0] + 1;
                                  String nextToken = parseToken(str, indexRef);
                                  int nextLength = nextToken.length();
                                  if (nextLength > 0) {
                                    switch (nextToken.charAt(0)) {
                                      case 'C':
                                      case 'D':
                                      case 'F':
                                      case 'H':
                                      case 'K':
                                      case 'S':
                                      case 'W':
                                      case 'Y':
                                      case 'c':
                                      case 'd':
                                      case 'e':
                                      case 'h':
                                      case 'k':
                                      case 'm':
                                      case 's':
                                      case 'w':
                                      case 'x':
                                      case 'y':
                                        maxDigits = tokenLength;
                                        break;
                                      case 'M':
                                        if (nextLength <= 2) {
                                          maxDigits = tokenLength;
                                        }
                                        break;
                                      default:
                                        break;
                                    }
                                  }
                                  indexRef[0] = indexRef[0] - 1;
                                }
                                // Y uses builder.e with field c; y and x use builder.k with fields
                                // f and G.
                                if (charAt == 'Y') {
                                  builder.e(Ra.d_2.c, tokenLength, maxDigits);
                                } else if (charAt != 'x') {
                                  if (charAt == 'y') {
                                    builder.k(Ra.d_2.f, tokenLength, maxDigits);
                                  }
                                } else {
                                  builder.k(Ra.d_2.G, tokenLength, maxDigits);
                                }
                              }
                            } else {
                              builder.e(Ra.d_2.N, tokenLength, 2);
                            }
                          } else {
                            builder.l(Ra.d_2.b);
                          }
                        } else {
                          builder.e(Ra.d_2.R, tokenLength, 2);
                        }
                      } else {
                        builder.e(Ra.d_2.P, tokenLength, 2);
                      }
                    } else {
                      builder.e(Ra.d_2.M, tokenLength, 2);
                    }
                  } else {
                    builder.e(Ra.d_2.L, tokenLength, 2);
                  }
                } else {
                  builder.l(Ra.d_2.J);
                }
              } else {
                // S passes the run length twice, so "SSS" gives 3 and 3.
                builder.g(Ra.d_2.Q, tokenLength, tokenLength);
              }
            } else if (tokenLength >= 3) {
              if (tokenLength >= 4) {
                builder.l(Ra.d_2.D);
              } else {
                builder.d(new TextField(Ra.d_2.D, true));
              }
            } else {
              builder.e(Ra.d_2.D, tokenLength, 2);
            }
          } else {
            builder.e(Ra.d_2.K, tokenLength, 2);
          }
        } else {
          // Drops the marker quote added by parseToken; one character goes to builder.h, longer
          // text to builder.i.
          String substring = token.substring(1);
          if (substring.length() == 1) {
            builder.h(substring.charAt(0));
          } else {
            builder.i(new String(substring));
          }
        }
      }
  }

  /**
   * indexRef[0] must be a valid index, since charAt reads it at once. A letter run returns the
   * repeated letter with the index on its last character. Otherwise the token is a quote marker
   * plus literal text that ends before the first letter outside quotes. Quotes toggle quoting and
   * are dropped, a doubled quote adds one quote, and an unclosed quote takes the rest of str.
   * Example: "'at' h" from 0 gives "'at " with the index on the space.
   */
  public static String parseToken(String str, int[] indexRef) {
    StringBuilder sb = new StringBuilder();
    int i = indexRef[0];
    int length = str.length();
    char charAt = str.charAt(i);
    boolean inQuotes = false;
    if ((charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
      // a run of the same pattern letter
      sb.append(charAt);
      while (true) {
        int next = i + 1;
        if (next >= length || str.charAt(next) != charAt) {
          break;
        }
        sb.append(charAt);
        i = next;
      }
    } else {
      // literal text, marked by a leading quote; '' stands for a single quote
      sb.append('\'');
      while (i < length) {
        char current = str.charAt(i);
        if (current == '\'') {
          int next = i + 1;
          if (next >= length || str.charAt(next) != '\'') {
            inQuotes = !inQuotes;
          } else {
            sb.append(current);
            i = next;
          }
        } else if (inQuotes || (!(current >= 'A' && current <= 'Z') && (current < 'a' || current > 'z'))) {
          sb.append(current);
        } else {
          // Steps back so the index rests on the last literal character, as in the letter branch.
          i--;
          break;
        }
        i++;
      }
    }
    indexRef[0] = i;
    return sb.toString();
  }

  static {
    new AtomicReferenceArray<>(25);
  }
}
