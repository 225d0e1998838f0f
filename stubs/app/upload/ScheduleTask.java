// Stand-in for a datatransport internal: the start-up step that reschedules every pending backend.
package app.upload;

import java.util.ArrayList;
import java.util.List;

import app.transport.TransportContext;

public class ScheduleTask {
    public final Store transport = new Store();
    public final Scheduler scheduler = new Scheduler();

    public static class Store {
        public final List<TransportContext> pending = new ArrayList<>();

        public List<TransportContext> pendingEvents() { return new ArrayList<>(pending); }
    }

    public static class Scheduler {
        public final List<TransportContext> scheduled = new ArrayList<>();

        /**
         * Only records the context and ignores the attempt number, whereas datatransport's
         * scheduler actually schedules an upload job.
         */
        public void schedule(TransportContext context, int attempt) { scheduled.add(context); }
    }
}
