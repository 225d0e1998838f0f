// Stand-in for a library internal under a renamed package: a sync task that counts dropped events.
package v;

import java.util.HashMap;

import s.PublishResult;

public class SyncTask {
    public final Recorder eventStore = new Recorder();

    public static class Recorder {
        public final HashMap<String, Long> dropped = new HashMap<>();

        public void record(long count, String key, PublishResult.Status status) {
            Long before = dropped.get(key + ":" + status);
            dropped.put(key + ":" + status, (before == null ? 0 : before) + count);
        }
    }
}
