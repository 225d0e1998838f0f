/*
 * Checks the place details card for cached places decoded from JSON. A hut fills the name, status
 * and bunk views and opens its page through a view intent. A NOT_FOUND fetch state on the event
 * bus marks the card removed. A track's elevation icon fetches elevations from StandInServer and
 * saves the track as a GPX file.
 */
package app.mapmarker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.events.EventBusHelper;

import events.FetchState;

import json.JsonDecoder;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;
import nz.co.lanmefen.topo.view.DocDetailsView_;

import app.track.TrackManager;

import java.io.File;

import server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceCardTest {

    @Test
    public void cardShowsACachedHutOpensItsPageAndMarksItRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocDetailsView_ card = new DocDetailsView_(activity, null);
        card.onFinishInflate();
        activity.setContentView(card);
        Hut hut = new JsonDecoder().fromJson("{\"assetId\":\"100031\",\"name\":\"Mueller Hut\","
                + "\"locationString\":\"Aoraki/Mount Cook National Park\",\"status\":\"OPEN\","
                + "\"numberOfBunks\":28,\"bookable\":true,\"introductionThumbnail\":\"\","
                + "\"staticLink\":\"http://127.0.0.1:8089/pages/huts/100031\",\"cached\":true}", Hut.class);

        card.showHut(hut);
        assertEquals("Mueller Hut", card.nameView.getText().toString());
        assertEquals("OPEN", card.statusView.getText().toString());
        assertEquals("28", card.bunksView.getText().toString());
        assertEquals(View.VISIBLE, card.detailsPanel.getVisibility());
        // The link view shows the more_information string rather than the address itself.
        assertEquals(activity.getString(R.string.more_information), card.urlView.getText().toString());

        card.urlView.performClick();
        // getNextStartedActivity returns the intent that the click started, without launching
        // anything.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8089/pages/huts/100031", opened.getDataString());

        // The place was taken down since it was cached.
        EventBusHelper.post(FetchState.NOT_FOUND);
        // Idling the main looper lets the posted state reach the card before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("REMOVED", card.statusView.getText().toString());
    }

    @Test
    public void elevationIconFetchesADocTracksElevations() throws Exception {
        // The elevation fetch below goes to StandInServer, so the server is started first.
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocDetailsView_ card = new DocDetailsView_(activity, null);
        card.onFinishInflate();
        activity.setContentView(card);
        DocTrack track = new JsonDecoder().fromJson("{\"assetId\":\"100061001\",\"name\":\"Hooker Valley Track\","
                + "\"line\":[[[170.09,-43.70],[170.10,-43.69],[170.11,-43.68]]],\"cached\":true}", DocTrack.class);
        card.showTrack(track);
        // Before the fetch the icon is the line drawable; it turns into the triangle once
        // elevations have come back.
        assertEquals(R.drawable.ic_elevation_line, shadowOf(card.elevationIcon.getDrawable()).getCreatedFromResId());

        card.elevationIcon.performClick();
        // The fetch finishes asynchronously, so the loop polls up to 500 times, 10 ms apart (about
        // 5 s), idling the looper each time until the triangle drawable appears.
        for (int i = 0; i < 500 && shadowOf(card.elevationIcon.getDrawable()).getCreatedFromResId() != R.drawable.ic_elevation_triangle; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The track is saved among the local tracks and its elevations came back.
        assertEquals(R.drawable.ic_elevation_triangle, shadowOf(card.elevationIcon.getDrawable()).getCreatedFromResId());
        // The file name is the track's name with a .gpx suffix.
        File saved = new File(TrackManager.getInstance(activity).getTracksDirectory(), "Hooker Valley Track.gpx");
        assertEquals(3, TrackManager.getInstance(activity).readSegments(saved).get(0).size());
    }
}
