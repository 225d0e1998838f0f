// Stand-in for a Google datatransport internal: the upload backend: its encoder (a), read timeout (g), a request (a_2) and a response (b_3).
package n;

import java.net.URL;

public class b_2 {
    public n1.d_2 a;
    public int g;

    public static class a_2 {
        public URL a;
        public o.m_2 b;
        public String c;
    }

    public static class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int status, URL redirect, long nextRequestWait) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestWait;
        }
    }
}
