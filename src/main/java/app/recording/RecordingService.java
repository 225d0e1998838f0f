/*
 * Records a GPS track as a foreground service driven by four intent actions handled in
 * onStartCommand. START resets all state and begins updates, PAUSE stops updates and queues the
 * track so far, RESUME opens a new segment, and STOP queues the track and posts the service's
 * shutdown for 500 ms later. While started, onLocation filters each fix, appends kept points to
 * currentSegment inside the static segments list and adds to distance. It queues a copy through
 * ImportTracksTask each time a fix lies more than 100 from lastPoint, and it pauses the session
 * after thirty minutes without such a move. onStartCommand, onLocation and buildNotification
 * synchronize on the service, so on one instance handling a fix and handling an action never
 * interleave.
 */
package app.recording;

import app.marker.ui.ActionRunnable2;

import prefs.PreferenceStore;

import app.location.ActivityRecognitionCall;
import app.location.ElevationDistanceHelper;

import app.map2.ApiCompat;

import app.track.ImportTracksTask;
import app.track.TrackManager;

import app.data.LocationService;

import app.events.ImportEvent;

import background.Analytics;
import background.MainThread;

import app.compat.ChannelCompat;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.lanmefen.topo.track.model.LatLngEle;
import nz.co.lanmefen.topo.track.record.RecordService_;

import org.greenrobot.eventbus.ThreadMode;

public class RecordingService extends Service {

    /**
     * Start stamp passed to every ImportTracksTask; START resets it, and the session's first
     * accepted fix sets it from dateFormat.
     */
    public static String sessionStart;
    /**
     * Shared by every instance; the locale is read once, when the class loads.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Static, so every instance and isRecording see the same state; onStartCommand guards START
     * and STOP with compareAndSet, so a repeated action is ignored.
     */
    public final static AtomicBoolean recording = new AtomicBoolean(false);
    /**
     * Set between PAUSE and RESUME, and onLocation ignores fixes while it is set; STOP leaves it
     * unchanged, and the next START clears it.
     */
    public final static AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Point lists of the track, one per stretch of recording. START clears it and adds
     * currentSegment, each RESUME appends a new list, and STOP clears it after queueing a copy, so
     * a pause splits the track instead of joining across the gap.
     */
    public final static ArrayList segments = new ArrayList<ArrayList<LatLngEle>>();
    /**
     * Set at the session's first accepted fix rather than on START, so the notification's duration
     * counts from the first point.
     */
    public long startTime;

    public ScheduledExecutorService scheduler;
    /**
     * Time of the last move of more than 100 from lastPoint, also set at the first fix and on
     * RESUME; the thirty-minute auto-pause counts from it.
     */
    public long lastMoveTime;
    /**
     * Anchor for the movement check in onLocation; set to the first point of each segment and
     * moved on each jump of more than 100.
     */
    public LatLngEle lastPoint;
    public NotificationManager notificationManager;
    public PreferenceStore preferences;
    public LocationService sessionController;
    public EventBusHelper eventNotifier;
    public TrackManager fileWriter;
    public ElevationDistanceHelper distanceCalculator;
    public ActivityRecognitionCall locationHelper;

    /**
     * Track length summed from appended points only; reset on START and kept across pauses.
     */
    public double distance;
    /**
     * The list that new points go into; it is the last entry of segments from START until STOP
     * clears them.
     */
    public ArrayList currentSegment;
    /**
     * Set only by START, so onLocation drops only the fixes that arrive within one second of the
     * start command.
     */
    public long lastLocationTime;

    /**
     * True only when recording has started and is not paused.
     */
    public static boolean isRecording() {
        return recording.get() && !paused.get();
    }

    /**
     * Copies both list levels but not the points themselves: the LatLngEle objects are shared, so
     * a later elevation update in onLocation also shows in copies already queued.
     */
    public static ArrayList copySegments() {
        ArrayList segmentsCopy = new ArrayList();

        for (Object segment : segments) {
            List seg = (List)segment;
            segmentsCopy.add(new ArrayList<>(seg));
        }

        return segmentsCopy;
    }

    /**
     * Sum of all segment sizes; for example, sizes 3, 0 and 5 give 8. Zero means no fix has been
     * kept this session, and onLocation uses that to set startTime.
     */
    public static long totalPointCount() {
        long count = 0;
        for (Object segment : segments) {
            count += ((List) segment).size();
        }
        return count;
    }

    /**
     * Every action uses request code 0, yet each gets its own PendingIntent because intent
     * matching includes the action, and FLAG_UPDATE_CURRENT reuses an existing one. FLAG_IMMUTABLE
     * exists only from API 23, hence the branch.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public final PendingIntent createServicePendingIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Rebuilt after each state change and posted under id 2; "record_channel" must match the
     * channel that RecordChannels creates.
     */
    public final synchronized Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "record_channel");
        builder.setColor(ContextCompat.getColor(this, 2131100229));
        builder.setOngoing(true);
        builder.setSmallIcon(2131231058);
        builder.setContentTitle(getString(2131951643));
        builder.setCategory("service");

        // Stop is offered whenever recording is set; the text and the pause or resume button wait
        // until currentSegment holds a point.
        if (recording.get()) {
            Intent cancelIntent = new Intent(this, RecordService_.class);
            cancelIntent.setAction(ACTION_STOP);
            PendingIntent cancelPendingIntent = createServicePendingIntent(cancelIntent);
            builder.addAction(new NotificationCompat.Action(0, getString(2131952252), cancelPendingIntent));

            if (!currentSegment.isEmpty()) {

                String distanceValue = locationHelper.formatDistance(distance, 2131952271, 2131952272);
                Long pointsValue = totalPointCount();
                // Duration from startTime in whole seconds. For example, 3723000 ms gives 3723 s,
                // hours 1, minutes 123 / 60 = 2 and seconds 3, shown as 01:02:03.
                long thisSessionTime = System.currentTimeMillis() - startTime;
                thisSessionTime = thisSessionTime / 1000;
                long hours = thisSessionTime / 3600;
                long minutes = (thisSessionTime % 3600) / 60;
                long seconds = thisSessionTime % 60;
                String durationValue = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                builder.setContentText(getString(2131952198, distanceValue, pointsValue, durationValue));

                // A paused session gets the paused title and a resume button; a running one gets a
                // pause button.
                if (paused.get()) {
                    builder.setContentTitle(getString(2131952199));
                    Intent resumeIntent = new Intent(this, RecordService_.class);
                    resumeIntent.setAction(ACTION_RESUME);
                    PendingIntent resumePendingIntent = createServicePendingIntent(resumeIntent);
                    builder.addAction(new NotificationCompat.Action(0, getString(2131952203), resumePendingIntent));
                } else {
                    builder.setContentTitle(getString(2131952195));
                    Intent pauseIntent = new Intent(this, RecordService_.class);
                    pauseIntent.setAction(ACTION_PAUSE);
                    PendingIntent pausePendingIntent = createServicePendingIntent(pauseIntent);
                    builder.addAction(new NotificationCompat.Action(0, getString(2131952135), pausePendingIntent));
                }
            }
        } else {
            // Reached on STOP as well, because onStartCommand clears recording before it rebuilds
            // the notification.
            builder.setContentTitle(getString(2131952210));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(2);
        } else {
            builder.setPriority(2);
        }
        return builder.build();
    }

    /**
     * Runs on an EventBus background thread once START has registered the service; synchronized,
     * so it never overlaps onStartCommand.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onLocation(Location location) {

        // Drops fixes within one second of lastLocationTime, fixes while paused or stopped, and
        // fixes with no accuracy or an accuracy of 60 or worse.
        if (System.currentTimeMillis() - lastLocationTime < 1000) return;
        if (!isRecording())return;
        if (!location.hasAccuracy() || location.getAccuracy() >= 60)return;

        // No point has been kept in any segment yet, so this fix starts the session clock, the
        // movement timer and sessionStart.
        if (totalPointCount() == 0) {
            startTime = System.currentTimeMillis();
            lastMoveTime = startTime;
            sessionStart = dateFormat.format(new Date(startTime));
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLngEle latLngEle = new LatLngEle();
        // Stamped with the time the fix is handled, not with the fix's own time.
        latLngEle.setDatetime(new Date());
        latLngEle.setLatLng(latLng);
        // Vertical accuracy defaults to Float.MAX_VALUE, so a point without one fails the below-10
        // test and any measured vertical accuracy compares as better.
        Pair<Float, Float> pair = Pair.create(location.getAccuracy(), Float.MAX_VALUE);
        latLngEle.setAccuracy(pair);

        if (location.hasAltitude()) {
            latLngEle.setElevation(location.getAltitude());
            // Location.hasVerticalAccuracy exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (location.hasVerticalAccuracy()) {
                    latLngEle.setAccuracy(Pair.create(location.getAccuracy(), location.getVerticalAccuracyMeters()));
                }
            }
        }

        double currentDistance = 0;

        // First point of a segment: there is nothing to measure against and no distance is added.
        // It becomes the new lastPoint, so a segment opened by RESUME never counts the gap from
        // the previous segment.
        if (currentSegment.isEmpty()) {
            currentSegment.add(latLngEle);
            lastPoint = latLngEle;
        } else {
            LatLngEle previousPoint = (LatLngEle)currentSegment.get(currentSegment.size() - 1);
            currentDistance = distanceCalculator.distanceWithElevation(previousPoint, latLngEle, false);

            // The horizontal distance decides whether a point is kept; the distance that
            // includes elevation is only added up when both vertical accuracies are good.
            double addedDistance = currentDistance;
            if ((Float)previousPoint.getAccuracy().second < 10 && (Float)latLngEle.getAccuracy().second < 10) {
                addedDistance = distanceCalculator.distanceWithElevation(previousPoint, latLngEle, true);
            }

            // The second point of a segment must lie farther away than the first point's
            // horizontal accuracy. For example, with a first accuracy of 25 and a new fix 12 away,
            // the fix is not added; if its own accuracy is 8, it replaces the first point instead.
            if (currentSegment.size() == 1) {
                if (currentDistance > (Float)previousPoint.getAccuracy().first) {
                    currentSegment.add(latLngEle);
                    distance += addedDistance;
                    eventNotifier.post(ImportEvent.UPDATED);
                } else if (location.getAccuracy() < (Float)previousPoint.getAccuracy().first){
                    currentSegment.remove(previousPoint);
                    currentSegment.add(latLngEle);
                }
            } else {
                // Later points need more than 10 from the previous one; ImportEvent.UPDATED is
                // posted only when a point is appended, never on a replacement.
                if (currentDistance > 10) {
                    currentSegment.add(latLngEle);
                    distance += addedDistance;
                    eventNotifier.post(ImportEvent.UPDATED);
                } else {
                    // A fix too close to keep can still improve the last point's elevation when
                    // that point has none or the new vertical accuracy is smaller; the old
                    // horizontal accuracy is kept. For example, a stored vertical accuracy of
                    // MAX_VALUE and a new one of 4 copy the elevation and the 4.
                    if (previousPoint.getElevation() == null || (Float)latLngEle.getAccuracy().second < (Float)previousPoint.getAccuracy().second) {
                        previousPoint.setElevation(latLngEle.getElevation());
                        Pair<Float, Float> newPair = Pair.create((Float)previousPoint.getAccuracy().first, (Float)latLngEle.getAccuracy().second);
                        previousPoint.setAccuracy(newPair);
                    }
                }
            }
        }

        // Horizontal distance from the anchor, checked for every fix that passed the filters,
        // whether or not it was kept.
        double movedFromLast = distanceCalculator.distanceWithElevation(lastPoint, latLngEle, false);

        if (movedFromLast > 100) {
            lastPoint = latLngEle;
            lastMoveTime = System.currentTimeMillis();
            // The task gets copied lists, so later appends do not reach it.
            Analytics.execute(new ImportTracksTask(fileWriter, copySegments(), sessionStart));
        } else {
            // After 1800000 ms (30 minutes) without a move of more than 100, the session pauses
            // itself unless the preference, read with a default of true, is off.
            if (System.currentTimeMillis() - lastMoveTime > 1800000) {
                if (preferences.getBoolean(2131952161, true)) {
                    Intent pauseIntent = new Intent(ACTION_PAUSE);
                    // Called directly with an action-only intent, which is enough because
                    // onStartCommand reads only the action; the lock is already held, and Java
                    // monitors are reentrant.
                    onStartCommand(pauseIntent, 0, 0);
                }
            }
        }
    }

    /**
     * Not bindable; the service is driven only through onStartCommand.
     */
    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final synchronized int onStartCommand(Intent intent, int flags, int startId) {
        Objects.toString(intent);

        // An intent without an action changes nothing.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        // Arrow cases never fall through, and an unknown action does nothing.
        switch (action) {
            case ACTION_START -> {
                // Only the first START of a session goes on; another START while recording is
                // ignored.
                if (!recording.compareAndSet(false, true)) {
                    return START_NOT_STICKY;
                }

                // Clears everything a previous session left, including paused, which STOP does not
                // reset.
                sessionStart = "";
                paused.set(false);
                eventNotifier.register(this);
                lastLocationTime = System.currentTimeMillis();
                distance = 0;
                currentSegment = new ArrayList();
                segments.clear();
                segments.add(currentSegment);
                // Each session gets a new single-thread scheduler that runs ActionRunnable2 on
                // this service every second from time zero until STOP shuts it down.
                scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.scheduleWithFixedDelay(new ActionRunnable2(this, 1), 0, 1, TimeUnit.SECONDS);

                // On API 26 and above, the channel must exist before the notification is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ApiCompat.noop();
                    NotificationChannel channel = RecordChannels.createChannel(getString(2131952192));
                    ChannelCompat.configure(channel);
                    RecordChannels.disableVibration(channel);
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = buildNotification();

                // Uses the same id 2 as startForeground, so later notify(2, ...) calls update the
                // foreground notification.
                NotificationManagerCompat.from(this)
                        .notify(2, notification);
                startForeground(2, notification);
                sessionController.startUpdates();
            }
            case ACTION_RESUME -> {
                // Only a recording, paused session resumes; the flag flips atomically, so a double
                // resume is ignored.
                if (!recording.get() || !paused.compareAndSet(true, false)) {
                    return START_NOT_STICKY;
                }

                // A new segment, so the first fix after resuming is not joined to the last one
                // before the pause; resetting lastMoveTime restarts the auto-pause clock.
                currentSegment = new ArrayList();
                segments.add(currentSegment);
                lastMoveTime = System.currentTimeMillis();
                sessionController.startUpdates();
                NotificationManagerCompat.from(this).notify(2, buildNotification());
            }
            case ACTION_STOP -> {
                // Clearing recording first makes the rebuilt notification show the stopped title.
                if (!recording.compareAndSet(true, false)) {
                    return START_NOT_STICKY;
                }

                NotificationManagerCompat.from(this).notify(2, buildNotification());
                sessionController.stopUpdates();
                // Must be queued before segments.clear(), or the task would get an empty track.
                Analytics.execute(new ImportTracksTask(fileWriter, copySegments(), sessionStart));
                segments.clear();

                // Null only if START never ran on this instance.
                if (scheduler != null) {
                    scheduler.shutdownNow();
                }
                eventNotifier.unregister(this);

                // Stopping the foreground and the service waits 500 ms and is done by
                // DispatchRunnable type 0.
                MainThread.postDelayed(new DispatchRunnable(this, 0), 500);
            }
            case ACTION_PAUSE -> {
                // Only a recording, unpaused session pauses; segments and distance are kept for
                // RESUME.
                if (!recording.get() || !paused.compareAndSet(false, true)) {
                    return START_NOT_STICKY;
                }

                sessionController.stopUpdates();
                // Queues a copy of the track so far, as STOP and a move of more than 100 do.
                Analytics.execute(new ImportTracksTask(fileWriter, copySegments(), sessionStart));
                NotificationManagerCompat.from(this).notify(2, buildNotification());
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * Actions matched in onStartCommand and sent by the notification's stop, pause and resume
     * buttons.
     */
    public static final String ACTION_START = "nz.co.lanmefen.topo.service.record.ACTION_START";
    public static final String ACTION_PAUSE = "nz.co.lanmefen.topo.service.record.ACTION_PAUSE";
    public static final String ACTION_RESUME = "nz.co.lanmefen.topo.service.record.ACTION_RESUME";
    public static final String ACTION_STOP = "nz.co.lanmefen.topo.service.record.ACTION_STOP";
}
