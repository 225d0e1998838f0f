// Stand-in for a Firebase internal (Qualified): a type under a qualifier annotation.
package T0;

public final class s_2<T> {
    public final Class<?> qualifier;
    public final Class<T> type;

    public s_2(Class<?> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
