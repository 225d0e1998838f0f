/*
 * Holds one hut as read from JSON, with SerializedName mapping keys such as "assetId",
 * "numberOfBunks", "lat" and "lon" onto fields. Hut is Serializable and has the same id-only
 * equality as Campsite. Both cached and status can be changed after loading.
 */
package nz.co.lanmefen.topo.marker.doc.model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Hut implements Serializable
{
	@SerializedName("assetId")
	private String id;
	private String name;
	@SerializedName("locationString")
	private String location;
	private String region;
	private String introduction;
	@SerializedName("introductionThumbnail")
	private String thumbnail;
	private String[] facilities;
	private Status status;
	@SerializedName("lat")
	private Double latitude;
	@SerializedName("lon")
	private Double longitude;
	@SerializedName("staticLink")
	private String url;

	@SerializedName("numberOfBunks")
	private Integer bunks;

	private Boolean bookable;

	private boolean cached;

	public Boolean getBookable()
	{
		return bookable;
	}

	public Integer getBunks()
	{
		return bunks;
	}

	public String[] getFacilities()
	{
		return facilities;
	}

	public String getId()
	{
		return id;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public String getLocation()
	{
		return location;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public String getName()
	{
		return name;
	}

	public String getRegion()
	{
		return region;
	}

	public Status getStatus()
	{
		return status;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isCached()
	{
		return cached;
	}

	public void setCached(final boolean value)
	{
		cached = value;
	}

	/**
	 * Status is the only field read from JSON that can be replaced after loading.
	 */
	public void setStatus(final Status value)
	{
		status = value;
	}

	@Override
	public boolean equals(@Nullable final Object obj)
	{
		if (!(obj instanceof Hut))
		{
			return false;
		}
		Hut campsite = (Hut)obj;

		if (TextUtils.isEmpty(campsite.id))
		{
			return false;
		}

		return campsite.id.equals(id);
	}

	@Override
	public int hashCode()
	{
		return id == null ? super.hashCode() : id.hashCode();
	}
}
