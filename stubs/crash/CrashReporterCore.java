// Stand-in for Firebase Crashlytics' core: records non-fatal exceptions on its common worker.
package crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashReporterCore {
    public final Workers workers = new Workers();
    public final List<Throwable> recorded = new ArrayList<>();

    public synchronized void record(Throwable throwable) { recorded.add(throwable); }

    public synchronized List<Throwable> getRecorded() { return new ArrayList<>(recorded); }

    public static final class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
