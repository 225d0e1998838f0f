/*
 * Mode 0 orders chart entries by x from the sign of their difference: entries at x 3 and 5 give
 * -2, which compares below 0, so the first sorts earlier. Any other mode returns 0 and treats
 * every pair as equal.
 */
package app.mapmarker;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Mode 0 orders chart entries by x.
 */
public final class SortComparator implements Comparator {
	public final int mode;
	public SortComparator(int mode) {
		super();
		this.mode = mode;
	}

	@Override
	public int compare(Object target1, Object target2) {
		switch(this.mode) {
			case 0:
				Entry entry1 = ((Entry) target1);
				Entry entry2 = ((Entry) target2);
				return Float.valueOf(entry1.getX() - entry2.getX()).compareTo(Float.valueOf(0.0F));
		}
		return 0;
	}
}
