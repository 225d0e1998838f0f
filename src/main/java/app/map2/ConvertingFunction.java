/*
 * Static helpers: toResultCode maps modes 1, 2 and 3 to -1, 0 and -2, and concatStrings joins four
 * strings in argument order.
 */
package app.map2;


public final class ConvertingFunction {
    public final int mode;

    public ConvertingFunction(int mode) {
        this.mode = mode;
    }

    public static int toResultCode(int mode) {
        switch (mode) {
            case 1:
                return -1;
            case 2:
                return 0;
            case 3:
                return -2;
            default:
                throw null;
        }
    }

    public static String concatStrings(String first, String second, String third, String fourth) {
        // A null first argument makes this constructor throw, while a null later argument is
        // appended as the text null.
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        String result = builder.toString();
        return result;
    }
}
