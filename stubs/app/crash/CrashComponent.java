// Stand-in for a Firebase Crashlytics internal (the native crash component): started once it is available.
package app.crash;

public class CrashComponent {
    public boolean initialized;

    public void initialize() { initialized = true; }
}
