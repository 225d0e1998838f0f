// Stand-in for a Google datatransport internal: an encoding failure.
package l1;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
