// Stand-in for a Google datatransport internal: the JSON encoder configuration: object encoders, value encoders, fallback and the null rule.
package n1;

public class e {
    public Object a;
    public Object b;
    public Object c;
    public boolean d;
}
