// Stand-in for a library internal under a renamed package: a job run in a transaction.
package x;

public class Work {
    public interface Job {
        Object execute();
    }
}
