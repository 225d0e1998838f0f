// Stand-in for a datatransport internal: a settable flag.
package app.state;

public class Toggle {
    public boolean value;

    public void set(boolean value) { this.value = value; }
}
