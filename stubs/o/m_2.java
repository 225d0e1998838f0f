// Stand-in for a Google datatransport internal: a batch of log requests.
package o;

public class m_2 {
}
