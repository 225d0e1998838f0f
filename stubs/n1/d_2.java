// Stand-in for a Google datatransport internal: the JSON data encoder, with its configuration (a).
package n1;

public class d_2 {
    public e a;
}
