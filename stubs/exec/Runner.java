// Stand-in for a library internal under a renamed package: work run by a runner.
package exec;

public class Runner {
    public interface Work {
        Object execute();
    }
}
