/*
 * One class serves several callback interfaces, and each method casts the untyped fragment field
 * to its own type, so an instance only works for the method matching what it was built with.
 * onMarkerClick handles taps on an ElevationActivity's start, end and cached markers. then counts
 * down a latch, a and apply forward to static methods, and uploadEvents posts a gzip-compressed
 * body over HTTP and turns the outcome into a status, an optional redirect URL and a wait value.
 */
package app.elevation;

import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import androidx.arch.core.util.Function;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.v4;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.map.MapReadyHandler;

import nz.co.lanmefen.topo.track.model.LatLngEle;

import o.E_2;

public final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener, Continuation, Function,
		com.applovin.impl.sdk.c_2.b_2 {
	public final int mode;
	public final Object fragment;

	public MarkerClickHandler(Object obj, int i10) {
		this.mode = i10;
		this.fragment = obj;
	}

	@Override
	public void a(com.applovin.impl.sdk.c_2.a_2 a_2Var) {
		com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) this.fragment, a_2Var);
	}

	@Override
	public Object apply(Object obj) {
		// Only mode 2 takes the first mapping; every other mode, including 0, takes the default
		// branch.
		switch (this.mode) {
			case 2:
				return com.applovin.impl.sdk.ad.b_2.d((com.applovin.impl.sdk.ad.b_2) this.fragment, (v4) obj);
			default:
				return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) this.fragment, (v4) obj);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		ElevationActivity elevationActivity = (ElevationActivity) this.fragment;
		// The swap branch runs only when a start marker exists and the tapped marker equals the
		// end marker.
		if (elevationActivity.startMarker != null) {
			Marker endMarker = elevationActivity.endMarker;
			if (endMarker != null && endMarker.equals(marker)) {
				// Clicking the second marker swaps the two selections.
				Pair<Entry, Highlight> endSelection = elevationActivity.endSelection;
				elevationActivity.endSelection = elevationActivity.startSelection;
				elevationActivity.startSelection = endSelection;
				// Both markers are removed here; a new MapReadyHandler is requested only when both
				// selections are still non-null after the swap.
				elevationActivity.startMarker.remove();
				elevationActivity.endMarker.remove();
				String selectedKey = elevationActivity.selectedKey;
				elevationActivity.selectedKey = elevationActivity.pinnedKey;
				elevationActivity.pinnedKey = selectedKey;
				if (elevationActivity.endSelection != null && elevationActivity.startSelection != null) {
					elevationActivity.mapFragment.getMapAsync(new MapReadyHandler(elevationActivity, 2));
					elevationActivity.highlightEntry(elevationActivity.endSelection.first);
					return true;
				}
				// When either selection is null after the swap, the markers stay removed and the
				// tap is still consumed.
				return true;
			}
		}
		// Matches by position, not identity, so any marker sitting at the start marker's
		// coordinates counts as the start marker.
		if (elevationActivity.startMarker != null && marker.getPosition().equals(elevationActivity.startMarker.getPosition())) {
			// The selection is cleared only when startSelection is null; otherwise the tap is
			// consumed with no change.
			if (elevationActivity.startSelection == null) {
				elevationActivity.startMarker.remove();
				elevationActivity.chart.highlightValue(null);
				elevationActivity.endSelection = null;
				elevationActivity.selectedKey = null;
				ImageView imageView = elevationActivity.markerIconView;
				if (imageView != null) {
					// 8 is View.GONE; without an icon view, control reaches the final return true
					// with the same result.
					imageView.setVisibility(8);
					return true;
				}
			}
		} else {
			// Any other marker is looked up in markerCache, which TrackMapReadyCallback fills with
			// each added map marker keyed to its chart entry.
			Entry selectedEntry = (Entry) elevationActivity.markerCache.get(marker);
			if (selectedEntry != null) {
				elevationActivity.highlightEntry(selectedEntry);
				if ((LatLngEle) elevationActivity.entryPoints.get(selectedEntry) == null) {
					// Returning false lets the map run its default marker behaviour; this only
					// happens for a cached entry that has no point in entryPoints.
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Object then(Task task) {
		((CountDownLatch) this.fragment).countDown();
		return null;
	}

	public n.b_2.b_3 uploadEvents(n.b_2.a_2 a_2Var) throws IOException {
		n.b_2 b_2Var = (n.b_2) this.fragment;
		// Level 4 is Log.INFO and level 6 further down is Log.ERROR.
		boolean loggable = Log.isLoggable(t.a_2.b("CctTransportBackend"), 4);
		URL url = a_2Var.a;
		if (loggable) {
			String.format("Making request to: %s", url);
		}
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		// Connect timeout is fixed at 30 seconds; the read timeout comes from the backend's field
		// g, in milliseconds as HttpURLConnection expects.
		httpURLConnection.setConnectTimeout(30000);
		httpURLConnection.setReadTimeout(b_2Var.g);
		httpURLConnection.setDoOutput(true);
		// Redirects are not followed here; a 301, 302 or 307 is returned to the caller along with
		// the Location URL.
		httpURLConnection.setInstanceFollowRedirects(false);
		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
		// Matches the gzip stream used for the body below; Accept-Encoding asks for a gzip reply,
		// which is decompressed only when the response header says gzip.
		httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
		httpURLConnection.setRequestProperty("Content-Type", "application/json");
		httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
		String str = a_2Var.c;
		// The API key header is sent only when the request carries one.
		if (str != null) {
			httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
		}
		// Try-with-resources closes the gzip stream before the connection stream, which writes the
		// gzip trailer before the response is read.
		try (OutputStream outputStream = httpURLConnection.getOutputStream();
				OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
			n1.d_2 d_2Var = b_2Var.a;
			o.m_2 m_2Var = a_2Var.b;
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
			n1.e eVar = d_2Var.a;
			// Builds the encoder from four settings of the backend and writes the payload through
			// the buffered writer; flushing f_2Var.b pushes buffered text into the gzip stream
			// before it closes.
			n1.f_2 f_2Var = new n1.f_2(bufferedWriter, eVar.a, eVar.b, eVar.c, eVar.d);
			f_2Var.h(m_2Var);
			f_2Var.j();
			f_2Var.b.flush();
		} catch (ConnectException | UnknownHostException e10) {
			Log.isLoggable(t.a_2.b("CctTransportBackend"), 6);
			return new n.b_2.b_3(500, null, 0L);
		} catch (l1.b_2 | IOException e11) {
			Log.isLoggable(t.a_2.b("CctTransportBackend"), 6);
			return new n.b_2.b_3(400, null, 0L);
		}
		// Reading the status can throw IOException, which propagates to the caller, unlike the
		// write errors caught above.
		int responseCode = httpURLConnection.getResponseCode();
		if (Log.isLoggable(t.a_2.b("CctTransportBackend"), 4)) {
			String.format("Status Code: %d", responseCode);
		}
		t.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
		t.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
		if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
			// Any other non-redirect status, such as 404 or 503, is returned without reading the
			// body.
			if (responseCode != 200) {
				return new n.b_2.b_3(responseCode, null, 0L);
			}
			try (InputStream inputStream = httpURLConnection.getInputStream();
					InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
							? new GZIPInputStream(inputStream)
							: inputStream) {
				// The wait value is field a of the parsed body; a 200 is the only path that can
				// return a non-zero wait.
				long nextRequestWait = E_2.a(new BufferedReader(new InputStreamReader(responseStream))).a;
				return new n.b_2.b_3(responseCode, null, nextRequestWait);
			}
		}
		// When the Location header is missing, new URL(null) throws MalformedURLException, an
		// IOException, to the caller.
		String headerField = httpURLConnection.getHeaderField("Location");
		return new n.b_2.b_3(responseCode, new URL(headerField), 0L);
	}
}
