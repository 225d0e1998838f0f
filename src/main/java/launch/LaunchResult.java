package launch;

/** What starting an activity through an intent builder returns. */
public final class LaunchResult {
}
