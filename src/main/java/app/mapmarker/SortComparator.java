package app.mapmarker;

import com.github.mikephil.charting.data.Entry;

import app.files.NameFormat;

import java.io.File;
import java.util.Comparator;

/**
 * Mode 0 orders chart entries by x. Any other mode orders files by the first
 * NameFormat.prefixLength characters of their names, so a shorter name throws.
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
				// Gives the sign of the difference, e.g. 2.5 - 4.0 = -1.5 gives -1.
				return Float.valueOf(entry1.getX() - entry2.getX()).compareTo(Float.valueOf(0.0F));
			default:
				int length = NameFormat.prefixLength;
				String name1 = ((File) target1).getName().substring(0, length);
				String name2 = ((File) target2).getName().substring(0, length);
				return name1.compareTo(name2);
		}
	}
}
