/*
 * Contract for parsers that fill a DateTimeParserBucket from a string, starting at index i.
 */
package app.format;

public interface DateTimeParser {
   int a();

   int parseInto(DateTimeParserBucket bucket, String charSequence, int i);
}
