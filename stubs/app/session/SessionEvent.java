// Stand-in for a Firebase Crashlytics internal (StaticSessionData): what a session start records.
package app.session;

public class SessionEvent {
    public final String appId;

    public SessionEvent(String appId) { this.appId = appId; }
}
