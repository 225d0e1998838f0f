// Stand-in for a Firebase Crashlytics internal (MiddleOutStrategy): keeps the first and last frames.
package app.stacktrace;

import app.crash.StackTraceFilter;

public class StackTraceTrimmer implements StackTraceFilter {
    /**
     * Fixed here; MiddleOutStrategy takes its size in its constructor.
     */
    private static final int MAX = 1024;

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        if (elements.length <= MAX) return elements;
        StackTraceElement[] trimmed = new StackTraceElement[MAX];
        int head = MAX / 2;
        int tail = MAX - head;
        System.arraycopy(elements, 0, trimmed, 0, head);
        System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
