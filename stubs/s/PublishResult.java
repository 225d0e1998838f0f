// Stand-in for a library internal under a renamed package: why an event was dropped.
package s;

public class PublishResult {
    public enum Status {
        INVALID_PAYLOD
    }
}
