// Stand-in for a datatransport internal under a renamed package: runs a critical section.
package synchronization;

public interface SynchronizationGuard {
    <T> T runCriticalSection(CriticalSection<T> section);

    interface CriticalSection<T> {
        T execute();
    }
}
