package app.elevation;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import nz.co.lanmefen.topo.R;

public final class PointLabelFormatter extends ValueFormatter {
    public final ElevationActivity host;

    public PointLabelFormatter(ElevationActivity host) {
        this.host = host;
    }

    @Override
    public final String getPointLabel(Entry entry) {
        ElevationActivity host = this.host;
        // This compares by identity, so only the exact Entry stored as maxElevationEntry gets a label.
        // Entries with equal values stay blank.
        return entry == host.maxElevationEntry ? host.getString(R.string.elevation_value, entry.getY(), "") : "";
    }
}
