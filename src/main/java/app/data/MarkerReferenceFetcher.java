/*
 * Fetches JSON for a marker's coordinates with its own OkHttp client and stores the sheet_code_id
 * value it finds as the marker's reference. It posts REFRESH_REFERENCE only when a value is found.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.model.Marker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.events.EventBusHelper;
import app.events.ReferenceEvent;

public class MarkerReferenceFetcher {
  public EventBusHelper eventBus;
  public Context context;

  public final OkHttpClient httpClient = new OkHttpClient();
  public final Pattern sheetCodePattern = Pattern.compile("\"sheet_code_id\":\\s*\"(\\w*)\"");

  public void fetchReference(final Marker marker) {
    // A null marker, or one that already has a non-empty reference, makes no request.
    if (marker != null && TextUtils.isEmpty(marker.getReference())) {
      final String url =
          context.getString(R.string.linz_reference_url, marker.getLatitude(), marker.getLongitude());
      final Request request = new Request.Builder().url(url).get().build();
      try {
        Response response = httpClient.newCall(request).execute();
        if (response.isSuccessful()) {
          String body = response.body().string();

          // Only the first match counts. A body holding "sheet_code_id": "AB12" sets the reference
          // to AB12, while an empty quoted value sets an empty reference, so the next call looks
          // it up again.
          Matcher matcher = sheetCodePattern.matcher(body);
          if (matcher.find()) {
            marker.setReference(matcher.group(1));
            EventBusHelper.post(ReferenceEvent.REFRESH_REFERENCE);
          }
        }
      } catch (IOException e) {
        e.getMessage();
      }
    }
  }
}
