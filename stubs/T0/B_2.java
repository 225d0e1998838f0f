// Stand-in for a Firebase internal (the container a component factory reads from).
package T0;

import java.util.HashMap;
import java.util.Map;

public class B_2 {
    private final Map<s_2<?>, Object> values = new HashMap<>();

    public <T> void put(s_2<T> key, T value) { values.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(s_2<T> key) { return (T) values.get(key); }
}
