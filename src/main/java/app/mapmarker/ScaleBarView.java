/*
 * Draws a map scale bar anchored at the right edge. It measures the ground distance across the
 * view's width from the map projection, picks the largest round step from the metric or imperial
 * table that fits, and draws a bar of proportional length with a label. onDraw draws nothing until
 * setMap has supplied a map. One boolean preference selects feet for the measurement, the table
 * and the label.
 */
package app.mapmarker;

import prefs.PreferenceStore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class ScaleBarView extends View {

	/**
	 * Round bar lengths in metres, ascending; the leading 0 is chosen when even 5 m exceeds the
	 * measured distance.
	 */
	public static final int[] METERS_SCALE = new int[]{
			0,
			5,
			10,
			20,
			50,
			100,
			200,
			500,
			1000,
			2000,
			5000,
			10000,
			20000,
			50000,
			100000,
			200000,
			500000,
			1000000,
			2000000,
			5000000,
	};

	/**
	 * Round lengths in feet; entries from 5280 up are whole multiples of a mile, so the label
	 * divides exactly.
	 */
	public static final int[] FEET_SCALE = new int[]{
			0,
			10,
			20,
			50,
			100,
			200,
			500,
			1000,
			2000,
			5280,
			10560,
			26400,
			52800,
			105600,
			264000,
			528000,
			1056000,
			2640000,
			5280000,
	};

	public GoogleMap map;

	public Paint paint;

	public PreferenceStore preferences;

	public ScaleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 12 scaled pixels, so the label follows the user's font-size setting.
		this.paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		this.preferences = PreferenceStore.getInstance(context);
	}


	public <T extends View> T findView(int id) {
		return findViewById(id);
	}

	public final void setMap(GoogleMap map, boolean isHybridMap) {
		this.map = map;

		// Hybrid imagery gets plain white text; other map types get a themed colour with a
		// one-pixel white shadow for contrast.
		if (isHybridMap) {
			this.paint.setColor(Color.WHITE);
			this.paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		} else {
			this.paint.setColor(ContextCompat.getColor(getContext(), 2131100839));
			this.paint.setShadowLayer(1, 1, 1, Color.WHITE);
		}

		invalidate();
	}

	// Ground distance spanned by the view's width, in feet when imperial units are selected.
	private float getDistance() {
		int[] location = new int[2];
		getLocationOnScreen(location);

		Projection projection = this.map.getProjection();

		LatLng left = projection.fromScreenLocation(new Point(location[0], location[1]));
		LatLng right = projection.fromScreenLocation(new Point(location[0] + getWidth(), location[1]));

		float[] distances = new float[1];
		Location.distanceBetween(left.latitude, left.longitude, right.latitude, right.longitude, distances);

		float distance = distances[0];
		if (this.preferences.getBoolean(2131952153, false)) {
			// 3.28084 feet per metre.
			distance = (float) (distance * 3.28084d);
		}

		return distance;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (this.map != null) {
			canvas.save();

			float offset = getDistance();
			int[] sizes = METERS_SCALE;
			if (this.preferences.getBoolean(2131952153, false)) {
				sizes = FEET_SCALE;
			}

			// Largest scale step that still fits within the view's width.
			int width = sizes[sizes.length - 1];
			for (int i = 0; i < sizes.length; i++) {
				// E.g. offset 730 m: 1000 is the first entry above it, so width becomes 500. When
				// no entry exceeds offset, width stays at the last entry.
				if (sizes[i] > offset) {
					width = sizes[i - 1];
					break;
				}
			}

			// The bar spans width/offset of the view, ending at the right edge; offset 730 and
			// width 500 on a 300-pixel view give 205 pixels, so startX is 95.
			int startX = getWidth() - ((int) (getWidth() * (float) width / offset));
			this.paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
			// Thick bar along the top edge, then a thinner tick down to half height at its left
			// end.
			canvas.drawLine(startX, 0, getWidth(), 0.0f, this.paint);

			this.paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			canvas.drawLine(startX, 0, startX, getHeight() / 2.0f, this.paint);

			String scaleDescription;
			if (this.preferences.getBoolean(2131952153, false)) {
				String unit = "ft";
				// E.g. 26400 ft becomes "5 mi" and 2000 m becomes "2 km"; smaller steps keep ft or
				// m.
				if (width >= 5280) {
					width = width / 5280;
					unit = "mi";
				}

				scaleDescription = String.format(Locale.ENGLISH, "%d %s", width, unit);
			} else {
				String unit = "m";
				if (width >= 1000) {
					width = width / 1000;
					unit = "km";
				}

				scaleDescription = String.format(Locale.ENGLISH, "%d %s", width, unit);
			}

			// Right-aligned label with its baseline on the bottom edge.
			canvas.drawText(scaleDescription, getWidth() - this.paint.measureText(scaleDescription), getHeight(), this.paint);
			canvas.restore();
		}
	}
}
