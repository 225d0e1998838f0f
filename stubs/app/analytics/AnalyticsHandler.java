// Stand-in for Firebase's AnalyticsConnectorHandle: what registering an event listener gives back.
package app.analytics;

public class AnalyticsHandler {
}
