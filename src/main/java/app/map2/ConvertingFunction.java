package app.map2;

import androidx.arch.core.util.Function;

import com.applovin.impl.q2_2;
import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.v4;

public final class ConvertingFunction implements Function {
    public final int mode;

    public ConvertingFunction(int mode) {
        this.mode = mode;
    }

    public static int toResultCode(int mode) {
        // Modes 1, 2 and 3 map to -1, 0 and -2. Any other mode throws NullPointerException.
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
        // A null first argument throws. Null later arguments are appended as "null".
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        String result = builder.toString();
        return result;
    }

    @Override
    public Object apply(Object input) {
        int mode = this.mode;
        // The input must be a v4, or a ClassCastException is thrown. Mode 2 goes to q2_2.x and
        // every other mode goes to b_2.y.
        v4 value = (v4) input;
        switch (mode) {
            case 2:
                return q2_2.x(value);
            default:
                return b_2.y(value);
        }
    }
}
