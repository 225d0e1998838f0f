// Stand-in for a Google datatransport internal: the JSON writer; h writes an object, j ends the document.
package n1;

import java.io.IOException;
import java.io.Writer;

public class f_2 {
    public final Writer b;

    public f_2(Writer writer, Object objectEncoders, Object valueEncoders, Object fallback, boolean ignoreNulls) {
        this.b = writer;
    }

    public f_2 h(Object value) throws IOException, l1.b_2 {
        // Writes the value's String.valueOf text, not JSON; the encoders and null rule passed to
        // the constructor are ignored.
        b.write(String.valueOf(value));
        return this;
    }

    public void j() throws IOException {
        b.write('\n');
    }
}
