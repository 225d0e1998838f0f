/*
 * Imports a file handed to the activity as intent data. bindViews passes the intent's uri to a new
 * ImportTask run through Analytics.execute. importFile copies the uri's content to a temporary
 * file and decides whether to open it as a track or as waypoints. openTrack and openWaypoints run
 * their superclass versions through MainThread.post.
 */
package nz.co.lanmefen.topo.importer;

import app.location.ActivityInjector;
import app.map2.AnalyticsReporter;
import app.map2.FileHelper;
import app.map2.TrackFileParser;
import background.Analytics;
import background.MainThread;
import app.trackui.TrackOpenActivity;
import app.trackui.ImportTask;
import views.Injectable;
import views.ViewFinder;

import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class ImportActivity_
    extends TrackOpenActivity
    implements ViewFinder, Injectable
{

    public final ActivityInjector injector = new ActivityInjector(3);

    @Override
    public final void bindViews(ViewFinder viewfinder) {
        Uri uri = getIntent().getData();
        Analytics.execute(new ImportTask(this, uri));
    }

    @Override
    public final void openTrack(Uri uri, String s) {
        // The superclass call is deferred through MainThread.post, so it runs after this method
        // returns.
        MainThread.post(() -> {
            super.openTrack(uri, s);
        });
    }

    @Override
    public final void openWaypoints(Uri uri) {
        MainThread.post(() -> {
            super.openWaypoints(uri);
        });
    }

    /**
     * Services are assigned before ActivityInjector.inject runs, and the previous current injector
     * is restored after super.onCreate.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        ActivityInjector activityinjector = ActivityInjector.current;
        ActivityInjector.current = injector;
        storageService = FileHelper.getInstance(this);
        crashReporter = AnalyticsReporter.getInstance(this);
        settings = TrackFileParser.getInstance(this);
        ActivityInjector.inject(this);
        super.onCreate(bundle);
        ActivityInjector.current = activityinjector;
        setContentView(2131558434);
    }

    @Override
    public final <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    /**
     * Opens the file as a track when it is a track file or holds a track segment,
     * route or line string, otherwise as waypoints.
     */
    public static void importFile(ImportActivity_ activity, Uri uri) {
        try {
            // A local copy can be read twice: once by isValidFile and again by the XML scan.
            File file = activity.storageService.copyUriToTempFile(uri);
            Uri fileUri = Uri.fromFile(file);
            // The display name comes from the original uri, while both open calls receive the
            // copy's file uri.
            String name = activity.storageService.getDisplayName(uri);
            if (activity.settings.isValidFile(file)) {
                activity.openTrack(fileUri, name);
                return;
            }
            // XML fallback: the first trkseg, rte or linestring start tag opens a track. A file
            // with only wpt elements reaches END_DOCUMENT and opens as waypoints.
            try (InputStream stream = new FileInputStream(file)) {
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser take the encoding from the document itself.
                parser.setInput(stream, null);
                while (true) {
                    int next = parser.next();
                    if (next == XmlPullParser.END_DOCUMENT) {
                        activity.openWaypoints(fileUri);
                        return;
                    }
                    if (next == XmlPullParser.START_TAG) {
                        // Tag names are lowercased, so "LineString" matches "linestring".
                        switch (parser.getName().toLowerCase()) {
                            case "trkseg":
                            case "rte":
                            case "linestring":
                                activity.openTrack(fileUri, name);
                                return;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, whether copying, reading or parsing non-XML, falls back to waypoints
            // with the original uri rather than the copy.
            e.getMessage();
            activity.openWaypoints(uri);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
