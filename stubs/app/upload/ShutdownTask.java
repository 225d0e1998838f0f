// Stand-in for a datatransport internal: the step that stops the upload worker.
package app.upload;

public class ShutdownTask {
    public final Worker worker = new Worker();

    public static class Worker {
        public boolean running = true;

        public void stop() { running = false; }
    }
}
