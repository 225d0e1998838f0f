/*
 * Supplies RecordingService with its collaborators before the parent's onCreate runs. The
 * notification manager comes from the system service, and the rest come from getInstance lookups
 * on this service's context.
 */
package nz.co.lanmefen.topo.track.record;

import prefs.PreferenceStore;

import app.data.LocationService;

import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.track.TrackManager;

import android.app.NotificationManager;

import app.events.EventBusHelper;

import app.recording.RecordingService;

public final class RecordService_ extends RecordingService {

    @Override
    public final void onCreate() {

        this.notificationManager = (NotificationManager) getSystemService("notification");
        this.eventNotifier = EventBusHelper.getInstance(this);
        this.fileWriter = TrackManager.getInstance(this);
        this.sessionController = LocationService.getInstance(this);
        this.distanceCalculator = ElevationDistanceHelper.getInstance(this);
        this.locationHelper = ActivityRecognitionCall.getInstance(this);
        this.preferences = PreferenceStore.getInstance(this);
        // super.onCreate comes last so every field above is set before the parent's startup code
        // can read it.
        super.onCreate();
    }
}
