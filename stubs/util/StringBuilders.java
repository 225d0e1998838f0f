// Stand-in for a compiler-made string helper: appends a number and a suffix and gives the text.
package util;

public final class StringBuilders {
    public static String finish(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
