// Stand-in for a library internal under a renamed package: a scheduler with a keyed store.
package scheduling;

import java.util.HashMap;

import model.Request;

public class Scheduler {
    public final Store store = new Store();

    public static class Store {
        public final HashMap<String, Object> values = new HashMap<>();

        public Object query(Request request) {
            return values.get(request.key);
        }
    }
}
