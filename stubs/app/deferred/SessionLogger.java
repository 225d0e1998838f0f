// Stand-in for a Firebase Crashlytics internal (NativeSessionFileProvider): one session's native log files.
package app.deferred;

public interface SessionLogger {
}
