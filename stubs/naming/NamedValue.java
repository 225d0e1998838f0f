// Stand-in for Firebase's LibraryVersion: a library name and its version.
package naming;

public final class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override public String toString() { return name + "/" + value; }
}
