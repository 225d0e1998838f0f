// Stand-in for Firebase Crashlytics' log-exception task: records one exception with the core.
package crash;

public final class ExceptionRecordTask implements Runnable {
    public final CrashReporterCore core;
    public final Throwable throwable;

    public ExceptionRecordTask(CrashReporterCore core, Throwable throwable) {
        this.core = core;
        this.throwable = throwable;
    }

    @Override
    public void run() { core.record(throwable); }
}
