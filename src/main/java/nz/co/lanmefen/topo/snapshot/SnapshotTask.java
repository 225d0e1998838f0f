package nz.co.lanmefen.topo.snapshot;

/**
 * Holds the offline-area download's state values.
 */
public final class SnapshotTask {

    private SnapshotTask() {
    }

    /** The subscribers switch on the ordinals, so the order matters. */
    public enum Status {
        IDLE,
        RUNNING,
        ERRORS
    }
}
