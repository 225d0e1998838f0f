/*
 * Matches escapes made of a backslash, then u, then exactly four hex digits.
 */
package app.util;

import java.util.regex.Pattern;

public final class UnicodeEscape {
  public static final Pattern unicodeEscapePattern = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
}
