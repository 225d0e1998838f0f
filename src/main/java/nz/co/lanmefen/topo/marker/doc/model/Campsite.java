/*
 * Holds one campsite as read from JSON, with Gson's SerializedName annotations mapping keys such
 * as "assetId", "lat" and "lon" onto fields. The object is Serializable so it can be passed whole.
 * Only cached can be changed after loading. Equality and hashing depend on the id alone.
 */
package nz.co.lanmefen.topo.marker.doc.model;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Campsite implements Serializable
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

	private String[] access;

	private Status status;

	/**
	 * Boxed types such as this stay null when the JSON lacks the key.
	 */
	@SerializedName("lat")
	private Double latitude;

	@SerializedName("lon")
	private Double longitude;

	@SerializedName("dogsAllowed")
	private String dogs;

	@SerializedName("staticLink")
	private String url;

	private Boolean bookable;

	@SerializedName("numberOfUnpoweredSites")
	private Long unpoweredSites;

	@SerializedName("numberOfPoweredSites")
	private Long poweredSites;

	/**
	 * Unlike the boxed fields, this primitive defaults to false.
	 */
	private boolean cached;

	public String[] getAccess()
	{
		return access;
	}

	public Boolean getBookable()
	{
		return bookable;
	}

	public String getDogs()
	{
		return dogs;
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

	public Long getPoweredSites()
	{
		return poweredSites;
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

	public Long getUnpoweredSites()
	{
		return unpoweredSites;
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

	@Override
	public boolean equals(@Nullable final Object obj)
	{
		if (!(obj instanceof Campsite))
		{
			return false;
		}
		Campsite campsite = (Campsite)obj;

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
