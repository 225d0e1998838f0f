/*
 * Holds two string helpers and an OnFailureListener whose onFailure does nothing with the
 * exception.
 */
package analytics;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * OnFailureListener implementation
 */
public final class FailureLogger implements OnFailureListener {

    /**
     * Appends to whatever sb already holds, so the result includes earlier content, and sb stays
     * changed.
     */
    public static String join3(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static StringBuilder concat5(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    @Override
    public void onFailure(Exception err) {
    }
}
