/*
 * Shows the details of one place at a time (a campsite, a hut or a track) in a panel of text and
 * image views, and refreshes that panel from event-bus messages. Each show method records its
 * place, clears the other two place fields and hides every detail view. It then fills only the
 * views whose values are present, or shows the loading bar while the place is not cached. The view
 * is registered on the event bus only while attached to a window. A Campsite, Hut or DocTrack
 * event equal to the recorded place re-runs the matching show method, and fetch and elevation
 * events switch the loading bar, thumbnail and elevation icon. The collaborator and view fields
 * must be assigned before any show method or handler runs, because none of them is checked for
 * null.
 */
package app.mapmarker;

import background.Analytics;

import app.component.IconHelper;

import app.data.CachingElevationFetcher;

import org.greenrobot.eventbus.Subscribe;

import app.event.ElevationLoadResult;
import events.FetchState;

import app.map2.AnalyticsReporter;
import app.map2.AppViewHelper;
import app.map2.ViewHelper;

import app.track.TrackManager;

import app.location.ActivityRecognitionCall;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.events.EventBusHelper;

import java.util.Iterator;
import java.util.List;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.marker.doc.model.Campsite;
import nz.co.lanmefen.topo.marker.doc.model.Hut;
import nz.co.lanmefen.topo.marker.doc.model.Status;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

import org.greenrobot.eventbus.ThreadMode;

public class PlaceInfoView extends RelativeLayout {
    /**
     * Start index used for substring and span ranges.
     */
    public static final int ZERO = 0;

    public TrackManager mapController;
    public AnalyticsReporter repository;
    /**
     * Converts dp to pixels and tints drawables; the helper.getClass() calls before each static
     * ViewHelper call only dereference this field, so a null helper fails there with
     * NullPointerException.
     */
    public AppViewHelper helper;
    /**
     * Its isConnected result picks which red message onDocEvent shows.
     */
    public IconHelper preferences;
    public ActivityRecognitionCall formatter;
    public CachingElevationFetcher settings;
    public EventBusHelper eventBus;

    public ImageView thumbnail;
    public TextView nameView;
    public TextView locationView;
    public View detailsPanel;
    public TextView introView;
    public TextView facilitiesView;
    public TextView walkView;
    public TextView mtbView;
    public TextView bunksView;
    public TextView dogsView;
    public TextView accessView;
    public TextView bookableView;
    public TextView statusView;
    public TextView distanceView;
    public TextView urlView;
    public ProgressBar loadingBar;
    public ImageView elevationIcon;
    /**
     * Shown in urlView whenever the current place has a non-empty URL; the URL itself is never
     * displayed, and a null or empty linkText hides the row.
     */
    public String linkText;

    /**
     * After a show call with a non-null place, only that place's field is set; the onCampsite,
     * onHut and onTrack handlers compare incoming objects against these fields.
     */
    public DocTrack track;
    public Hut hut;
    public Campsite campsite;

    public PlaceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TextUtils.isEmpty covers both null and "", and hides the view in either case; text made only
     * of spaces still makes the view visible but trims to an empty line.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text.trim());
        }
    }

    /**
     * Joins with " / ", so ["Easy", "Walking"] shows as "Easy / Walking"; a null or empty list
     * hides the view.
     */
    public static void setJoinedText(TextView view, List<String> valueList) {
        if (valueList == null || valueList.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            StringBuilder str = new StringBuilder();
            Iterator<String> it = valueList.iterator();
            if (it.hasNext()) {
                str.append(it.next());
                while (it.hasNext()) {
                    str.append(" / ").append(it.next());
                }
            }
            view.setText(str.toString());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the divider only between items, so ["Toilets", "Water"] with ". " gives "Toilets.
     * Water" with no trailing divider.
     */
    public static void setJoinedArray(TextView view, String[] values, String divider) {
        if (values == null || values.length == 0) {
            view.setVisibility(View.GONE);
        } else {
            StringBuilder str = new StringBuilder();
            if (values.length > 0) {
                str.append(values[0]);
                for (int i = 1; i < values.length; i++) {
                    str.append(divider).append(values[i]);
                }
            }
            view.setText(str.toString());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty input is returned unchanged. "Not Applicable" in any letter case becomes null,
     * so setTextOrHide hides the row. Any other text is cut at its first dot, so "Dogs allowed. On
     * a lead" becomes "Dogs allowed".
     */
    public static String cleanValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("Not Applicable")) {
                value = null;
            } else if (value.contains(".")) {
                int index = value.indexOf(".");
                value = value.substring(ZERO, index);
            }
        }
        return value;
    }

    /**
     * Unchecked cast: if the found view is not the type the caller assigns it to,
     * ClassCastException is thrown at the caller.
     */
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * An empty thumbnail or one containing "no-photo" gets the hiker placeholder with 12 dp
     * padding at once. Any other value hands the path, image and the same padding to a
     * ThumbnailLoadTask through Analytics.execute.
     */
    public final void loadThumbnail(ImageView image, String thumbnail) {
        int padding = helper.dpToPx(12);
        if (TextUtils.isEmpty(thumbnail) || thumbnail.contains("no-photo")) {
            image.setPadding(padding, padding, padding, padding);
            image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hiker_circle));
        } else {
            Analytics.execute(new ThumbnailLoadTask(this, thumbnail, image, padding));
        }
    }

    public final void showCampsite(Campsite campsite) {
        if (campsite == null) return;

        this.campsite = campsite;
        this.hut = null;
        this.track = null;

        helper.getClass();
        // Every detail view is reset first so values from the previously shown place never remain.
        // The status view is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        ViewHelper.setVisibility(View.GONE, new View[]{loadingBar, locationView, detailsPanel, introView, facilitiesView, distanceView, walkView,
                                 mtbView, dogsView, bunksView, accessView, bookableView, elevationIcon, urlView});
        helper.getClass();
        ViewHelper.setVisibility(View.INVISIBLE, new View[]{statusView});
        helper.getClass();
        ViewHelper.setLeftOf(R.id.thumbnail, new View[]{nameView, locationView});
        // An uncached campsite has its image cleared, so the previous place's picture is not shown
        // while the new one loads.
        if (!campsite.isCached()) {
            thumbnail.setImageDrawable(null);
        }
        setTextOrHide(nameView, campsite.getName());
        loadThumbnail(thumbnail, campsite.getThumbnail());

        // A removed campsite shows only its name, thumbnail and status; the details panel stays
        // hidden.
        if (campsite.getStatus() == Status.REMOVED) {
            showStatus(campsite.getStatus());
            return;
        }
        if (campsite.isCached()) {
            showStatus(campsite.getStatus());
            setTextOrHide(locationView, campsite.getLocation());
            setTextOrHide(introView, campsite.getIntroduction());
            setJoinedArray(facilitiesView, campsite.getFacilities(), ". ");
            setTextOrHide(dogsView, cleanValue(campsite.getDogs()));
            setJoinedArray(accessView, campsite.getAccess(), ", ");
            // bookableText makes bookableView visible itself, and a null bookable value is treated
            // as not bookable.
            setTextOrHide(bookableView, bookableText(campsite.getBookable()));
            setTextOrHide(urlView, TextUtils.isEmpty(campsite.getUrl()) ? null : linkText);

            detailsPanel.setVisibility(View.VISIBLE);
        } else {
            // The fields stay hidden until a Campsite event equal to this one reaches onCampsite
            // and calls this method again with cached data.
            helper.getClass();
            ViewHelper.setVisibility(View.VISIBLE, new View[]{loadingBar});
        }
    }

    /**
     * Follows the same order as showCampsite, but fills location, facilities, bunks, booking and
     * link, and shows no introduction, dogs or access rows.
     */
    public final void showHut(Hut hut) {
        if (hut == null) return;

        this.hut = hut;
        this.campsite = null;
        this.track = null;

        helper.getClass();
        ViewHelper.setVisibility(View.GONE, new View[]{loadingBar, locationView, detailsPanel, introView, facilitiesView, distanceView, walkView,
                                 mtbView, dogsView, bunksView, accessView, bookableView, elevationIcon, urlView});
        helper.getClass();
        ViewHelper.setVisibility(View.INVISIBLE, new View[]{statusView});
        helper.getClass();
        ViewHelper.setLeftOf(R.id.thumbnail, new View[]{nameView, locationView});
        if (!hut.isCached()) {
            thumbnail.setImageDrawable(null);
        }
        setTextOrHide(nameView, hut.getName());
        loadThumbnail(thumbnail, hut.getThumbnail());

        if (hut.getStatus() == Status.REMOVED) {
            showStatus(hut.getStatus());
            return;
        }
        if (hut.isCached()) {
            showStatus(hut.getStatus());
            setTextOrHide(locationView, hut.getLocation());
            setJoinedArray(facilitiesView, hut.getFacilities(), ". ");

            Integer bunks = hut.getBunks();
            // A null bunk count hides the row, while 0 is still shown as "0".
            if (bunks == null) {
                bunksView.setVisibility(View.GONE);
            } else {
                bunksView.setVisibility(View.VISIBLE);
                bunksView.setText(bunks.toString());
            }
            setTextOrHide(bookableView, bookableText(hut.getBookable()));
            setTextOrHide(urlView, TextUtils.isEmpty(hut.getUrl()) ? null : linkText);

            detailsPanel.setVisibility(View.VISIBLE);
        } else {
            helper.getClass();
            ViewHelper.setVisibility(View.VISIBLE, new View[]{loadingBar});
        }
    }

    /**
     * Tracks carry no status, so statusView is made GONE instead of invisible. The elevation icon
     * starts as an outlined line icon with 8 dp padding, and onElevationsEvent later replaces it.
     */
    public final void showTrack(DocTrack track) {
        if (track == null) return;

        this.track = track;
        this.hut = null;
        this.campsite = null;

        helper.getClass();
        ViewHelper.setVisibility(View.GONE, new View[]{loadingBar, locationView, statusView, detailsPanel, introView, facilitiesView, distanceView,
                                 walkView, mtbView, dogsView, bunksView, accessView, bookableView, elevationIcon, urlView});
        helper.getClass();
        ViewHelper.setLeftOf(R.id.elevation_icon, new View[]{nameView, locationView});
        // Cleared on every call, unlike campsites and huts, where only uncached places lose the
        // old image.
        thumbnail.setImageDrawable(null);
        elevationIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_edge_stroke));
        elevationIcon.setImageResource(R.drawable.ic_elevation_line);
        elevationIcon.setPadding(helper.dpToPx(8), helper.dpToPx(8), helper.dpToPx(8), helper.dpToPx(8));

        setTextOrHide(nameView, track.getName());
        loadThumbnail(thumbnail, track.getThumbnail());

        // The elevation icon is made visible only for cached tracks; an uncached track shows the
        // loading bar instead.
        if (track.isCached()) {
            setTextOrHide(locationView, track.getLocation());
            setTextOrHide(introView, track.getIntroduction());
            setTextOrHide(dogsView, cleanValue(track.getDogs()));
            setJoinedText(walkView, track.getWalkTrackCategory());
            setJoinedText(mtbView, track.getMtbTrackCategory());
            setTextOrHide(distanceView, track.getDistance());
            setTextOrHide(urlView, TextUtils.isEmpty(track.getUrl()) ? null : linkText);

            helper.getClass();
            ViewHelper.setVisibility(View.VISIBLE, new View[]{detailsPanel, elevationIcon});
        } else {
            helper.getClass();
            ViewHelper.setVisibility(View.VISIBLE, new View[]{loadingBar});
        }
    }

    /**
     * Also makes bookableView visible as a side effect. Only Boolean.TRUE gives the bookable text;
     * false and null both give the non-bookable text.
     */
    public final String bookableText(Boolean bookable) {
        bookableView.setVisibility(View.VISIBLE);
        if (Boolean.TRUE.equals(bookable)) {
            return getContext().getString(R.string.bookable);
        } else {
            return getContext().getString(R.string.non_bookable);
        }
    }

    /**
     * A null status leaves statusView as it is. Otherwise it shows the enum constant's name,
     * tinted green for OPEN and red for any other status.
     */
    public final void showStatus(Status status) {
        if (status == null) return;

        statusView.setVisibility(View.VISIBLE);
        statusView.setText(status.name());
        if (status == Status.OPEN) {
            helper.tintDrawables(R.color.green, statusView.getBackground());
        } else {
            helper.tintDrawables(R.color.red, statusView.getBackground());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus.getClass();
        EventBusHelper.register(this);
    }

    /**
     * Events for any other campsite are ignored, as are all campsite events while a hut or track
     * is shown, because this.campsite is then null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCampsite(Campsite campsite) {
        if (this.campsite != null && this.campsite.equals(campsite)) {
            showCampsite(campsite);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.getClass();
        EventBusHelper.unregister(this);
    }

    /**
     * The loading bar is hidden first, and only ordinals 0 and 3 show it again; any other ordinal
     * leaves it hidden. Because the cases match declaration positions, reordering the FetchState
     * constants changes what each case handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocEvent(FetchState state) {
        loadingBar.setVisibility(View.GONE);
        int padding = helper.dpToPx(12);
        // Dispatches on the position of the state within its enum
        switch (state.ordinal()) {
            // Shows the placeholder image and the REMOVED status.
            case 1:
                thumbnail.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hiker_circle));
                thumbnail.setPadding(padding, padding, padding, padding);
                showStatus(Status.REMOVED);
                break;
            // Shows the placeholder and a red message in the location row; its text depends on
            // preferences.isConnected.
            case 2:
                thumbnail.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_hiker_circle));
                thumbnail.setPadding(padding, padding, padding, padding);
                SpannableString str;
                if (preferences.isConnected()) {
                    str = new SpannableString(getContext().getString(R.string.delete_files_title));
                } else {
                    str = new SpannableString(getContext().getString(R.string.cached_waiting_download));
                }
                // The red colour spans the whole message, from index 0 to its length.
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), ZERO, str
                        .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (TextUtils.isEmpty(str)) {
                    locationView.setVisibility(View.GONE);
                } else {
                    locationView.setVisibility(View.VISIBLE);
                    locationView.setText(str);
                }
                break;
            case 0:
            case 3:
                loadingBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Ordinal 0 means loading: it shows the bar and makes the icon INVISIBLE so it keeps its
     * space, then returns before the last two lines run. Ordinal 1 swaps in a green triangle icon
     * with 4 dp padding that fades in over 500 ms. Every ordinal other than 0 ends with the bar
     * hidden and the icon visible, keeping whatever image it already has.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElevationsEvent(ElevationLoadResult state) {
        // Dispatches on the position of the result within its enum
        switch (state.ordinal()) {
            case 0:
                loadingBar.setVisibility(View.VISIBLE);
                elevationIcon.setVisibility(View.INVISIBLE);
                return;
            case 1:
                elevationIcon.setBackground(null);
                elevationIcon.setImageResource(R.drawable.ic_elevation_triangle);
                elevationIcon.setPadding(helper.dpToPx(4), helper.dpToPx(4), helper.dpToPx(4), helper.dpToPx(4));
                helper.tintDrawables(R.color.green, elevationIcon.getDrawable());
                ObjectAnimator animation = ObjectAnimator.ofFloat(elevationIcon, "alpha", 0.0f, 1.0f);
                animation.setDuration(500);
                animation.start();
                break;
        }
        loadingBar.setVisibility(View.GONE);
        elevationIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Re-renders only when the event equals the hut being shown; any other hut is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHut(Hut hut) {
        if (this.hut != null && this.hut.equals(hut)) {
            showHut(hut);
        }
    }

    /**
     * Re-renders only when the event equals the track being shown, which lets a cached copy
     * replace the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrack(DocTrack track) {
        if (this.track != null && this.track.equals(track)) {
            showTrack(track);
        }
    }
}
