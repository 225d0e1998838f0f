// Stand-in for Firebase's AnalyticsConnector: the analytics side the crash reporter talks to.
package app.connector;

public interface Connector {
}
