// Stand-in for a Google datatransport internal: the upload response: the wait before the next request (a), read from the body's first number.
package o;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class E_2 {
    public final long a;

    public E_2(long nextRequestWait) {
        this.a = nextRequestWait;
    }

    public static E_2 a(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            body.append(line);
        }
        // Takes the body's first run of digits as the wait; datatransport reads the
        // nextRequestWaitMillis field of the JSON instead.
        Matcher number = Pattern.compile("\\d+").matcher(body);
        return new E_2(number.find() ? Long.parseLong(number.group()) : 0L);
    }
}
