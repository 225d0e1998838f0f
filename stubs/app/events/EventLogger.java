// Stand-in for a Firebase Crashlytics internal (BreadcrumbSource): where breadcrumbs are stored.
package app.events;

public interface EventLogger {
}
