// Stand-in for a Firebase Crashlytics internal (StackTraceTrimmingStrategy): shortens a stack trace.
package app.crash;

public interface StackTraceFilter {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
