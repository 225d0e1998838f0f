/*
 * Captures a map view as its bounds and zoom, plus a track flag, stamped with the creation time in
 * milliseconds, and passes it between components as a Parcelable. The timestamp is the identity:
 * equals and hashCode use only it, so bounds, zoom and track never affect equality. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package nz.co.lanmefen.topo.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLngBounds;

public class Snapshot implements Parcelable {
	private final Long date;
	private final LatLngBounds bounds;
	private final float zoom;
	private boolean track;

	public Snapshot(LatLngBounds bounds, float zoom) {
		this(bounds, zoom, false);
	}

	public Snapshot(LatLngBounds bounds, float zoom, boolean track) {
		//noinspection AutoBoxing
		this.date = System.currentTimeMillis();
		this.bounds = bounds;
		this.zoom = zoom;
		this.track = track;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// Two snapshots made in the same millisecond compare equal even if their views differ.
		return (obj instanceof Snapshot) && this.date != null &&
				this.date.equals(((Snapshot) obj).date);
	}

    public LatLngBounds getBounds() {
		return bounds;
	}

	public Long getDate() {
		return date;
	}

	public float getZoom() {
		return zoom;
	}

	@Override
	public int hashCode() {
		return this.date != null ? this.date.hashCode() : super.hashCode();
	}

	public boolean isTrack() {
		return track;
	}

	public final static Creator<Snapshot> CREATOR = new Creator() {
		public Object createFromParcel(Parcel parcel) {
			return new Snapshot(parcel);
		}

		public Object[] newArray(int size) {
			return new Snapshot[size];
		}
	};

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		// Order is date, bounds, zoom, track; the Parcel constructor reads in this same order, and
		// the boolean travels as 1 or 0.
		dest.writeLong(this.date);
		dest.writeParcelable(this.bounds, flags);
		dest.writeFloat(this.zoom);
		dest.writeInt(this.track ? 1 : 0);
	}

	public Snapshot(Parcel in) {
		this.date = in.readLong();
		this.bounds = in.readParcelable(getClass().getClassLoader());
		this.zoom = in.readFloat();
		this.track = in.readInt() == 1;
	}
}
