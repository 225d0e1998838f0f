/*
 * Groups small helpers: a two-string append, a decimal latitude/longitude parser, a delegating
 * apply, and a lookup of the package that installed the app.
 */
package app.geo;

import android.content.Context;

import androidx.arch.core.util.Function;

import app.platform.VersionInfo;

import com.applovin.impl.v4;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.regex.Matcher;

public final class PlainLatLngParser implements PlaceSearchActivity.LatLngParser, VersionInfo.NameProvider, Function {

	/**
	 * Appends to the caller's builder, so any contents it already holds come first in the result.
	 */
	public static String joinStrings(StringBuilder builder, String first, String second) {
		builder.append(first);
		builder.append(second);
		return builder.toString();
	}

	@Override
	public LatLng parse(Matcher match) {
		double lat = Double.parseDouble(match.group(1));
		double lon = Double.parseDouble(match.group(3));
		// Out-of-range values such as latitude 91 return null rather than throwing; text that
		// cannot be parsed still throws NumberFormatException.
		if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
			return new LatLng(lat, lon);
		}
		return null;
	}

	@Override
	public Object apply(Object input) {
		return com.applovin.impl.sdk.ad.b_2.u((v4) input);
	}

	@Override
	public String getInstallerName(Context context) {
		String installerPackage = context
				.getPackageManager()
				.getInstallerPackageName(context.getPackageName());
		// A null installer package gives an empty string; any other name goes through a helper.
		String source = installerPackage != null ? FirebaseCommonRegistrar.a(installerPackage) : "";
		return source;
	}

}
