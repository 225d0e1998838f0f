/*
 * Comparator whose mode picks the ordering: mode 0 orders chart entries by x, and any other mode
 * delegates to a static comparison.
 */
package app.elevation;

import com.applovin.impl.o7;
import com.applovin.impl.p7;
import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
	public final int mode;

	public EntryComparator(int mode) {
		this.mode = mode;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		switch (mode) {
			case 0:
				Entry entry = (Entry) obj;
				Entry entry2 = (Entry) obj2;
				// Compares the float difference with zero, so x 2.5 against 1.0 gives 1.5 and a
				// positive result; a NaN difference counts as greater under Float.compareTo.
				return Float.valueOf(entry.getX() - entry2.getX()).compareTo(Float.valueOf(0.0f));
			default:
				return o7.b((p7) obj, (p7) obj2);
		}
	}
}
