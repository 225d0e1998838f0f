// Stand-in for a Firebase Crashlytics internal (the breadcrumb source used until analytics is available).
package app.events;

public class DefaultEventLogger implements EventLogger {
}
