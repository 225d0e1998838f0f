/*
 * Forwards an opened track or waypoints URI to MainActivity_. Each path logs an analytics event,
 * then builds an intent carrying the URI and a timestamp in milliseconds. It starts that intent in
 * a new task that clears the old one, then finishes itself so it does not stay on the back stack.
 */
package app.trackui;

import app.map2.AnalyticsReporter;
import app.map2.FileHelper;
import app.map2.TrackFileParser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import nz.co.lanmefen.topo.MainActivity_;
import nz.co.lanmefen.topo.R;

public class TrackOpenActivity extends AppCompatActivity {
    public FileHelper storageService;
    public TrackFileParser settings;
    public AnalyticsReporter crashReporter;

    public void openTrack(Uri uri, String name) {
        crashReporter.logEvent(R.string.analytics_track_open, R.string.analytics_group_trip);

        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("trackUri", uri);
        intent.putExtra("trackName", name);
        intent.putExtra("timestamp", Long.valueOf(System.currentTimeMillis()));
        // NEW_TASK with CLEAR_TASK makes MainActivity_ the root of a fresh task and drops anything
        // already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code -1 means no result comes back, so this behaves like a plain start.
        startActivityLogged(this, intent, -1, null);
        finish();
    }

    public void openWaypoints(Uri uri) {
        crashReporter.logEvent(R.string.analytics_waypoints_open, R.string.analytics_group_trip);

        Intent intent = new Intent(this, MainActivity_.class);
        intent.putExtra("waypointsUri", uri);
        intent.putExtra("timestamp", Long.valueOf(System.currentTimeMillis()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityLogged(this, intent, -1, null);
        finish();
    }

    /**
     * Logs a fixed debug line, then skips a null intent instead of passing it on.
     */
    public static void startActivityLogged(Activity activity, Intent intent, int requestCode, Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode, options);
    }
}
