// Stand-in for an ImmutableList: a fixed list with its size as a field.
package app.collect;

import java.util.Arrays;
import java.util.List;

public final class ReadOnlyList<E> {
    private final List<E> items;
    public final int size;

    /**
     * Nulls pass; ImmutableList rejects them.
     */
    @SafeVarargs
    public ReadOnlyList(E... items) {
        this.items = Arrays.asList(items.clone());
        this.size = items.length;
    }

    public E get(int index) { return items.get(index); }
}
