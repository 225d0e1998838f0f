/*
 * Search screen that turns a pick from the results list into an activity result. Rows post
 * PlaceSelection events on the event bus, and the activity receives them on the main thread
 * between onStart and onStop. A Places id leads to a details fetch; a local item or coordinates
 * are returned to the caller and the screen finishes. parseCoordinates shows typed coordinates as
 * a single result row.
 */
package app.geo;

import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.EpsgRepository;
import app.map3.BaseActivity;
import app.places.CampsiteRepository;
import app.places.HutRepository;
import app.trackmap.DocTrackRepository;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.search.PlaceSelection;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import app.events.EventBusHelper;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceSearchActivity extends BaseActivity {

    /**
     * Decimal latitude then longitude separated by commas or spaces: "-41.29, 174.78" matches with
     * group 1 = -41.29 and group 3 = 174.78.
     */
    public static final Pattern COORDINATE_PATTERN = Pattern.compile("^(-?\\d{1,2}(\\.\\d+)?)[,\\s]+(-?\\d{1,3}(\\.\\d+)?)$");
    /**
     * Two seven-digit numbers, each optionally prefixed by E or N, as in "E 1748000 N 5428000";
     * groups 2 and 5 hold the numbers.
     */
    public static final Pattern EASTING_NORTHING_PATTERN = Pattern.compile("^(E\\s*)?(\\d{7}(\\.\\d+)?)[\\s,]+(N\\s*)?(\\d{7}(\\.\\d+)?)$");
    public static final Pattern GRID_REFERENCE_PATTERN = Pattern.compile("^(\\d{1,2})(\\w)\\s(\\d+)E?\\s(\\d+)N?$");
    public static final Pattern UTM_PATTERN = Pattern.compile("^([1-9]|[1-5][0-9]|60)\\s*[C-HJ-NP-X]\\s*[A-Z]{2}\\s*\\d{5,}\\s*\\d{5,}$");
    public static final Pattern DMS_PATTERN = Pattern.compile("^(\\d+)°(?:\\s*([0-9.]+)')?(?:\\s*([0-9.]+)\")?\\s*([NS])[\\s,]+(\\d+)°(?:\\s*([0-9.]+)')?(?:\\s*([0-9.]+)\")?\\s*([EW])$");
    /**
     * Accepts only digits, dots, commas and spaces after an optional E or minus sign, so it also
     * fits coordinate input that is not yet complete.
     */
    public static final Pattern PARTIAL_COORDINATE_PATTERN = Pattern.compile("^(E\\s*|-)?[\\d.,\\s]*$");

    public PlacesClient placesClient;
    public AutocompleteSessionToken sessionToken;

    public View container;

    public EditText searchInput;

    public View resultsContainer;

    public RecyclerView resultsList;

    public EventBusHelper eventBus;

    public AppToastHelper connectionHelper;

    public EpsgRepository preferences;

    public AppViewHelper settings;

    public HutRepository hutSource;

    public CampsiteRepository campsiteSource;

    public DocTrackRepository trackSource;

    @Override
    public final View getRootView() {
        return container;
    }

    @Override
    public final void applyInsets(Insets insets) {
        // 8 dp is converted to pixels. Portrait adds only the top inset; landscape adds the left
        // and right insets too; bottom padding stays 0 in both.
        int padding = settings.dpToPx(8);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            container.setPadding(padding, insets.top + padding, padding, 0);
        } else {
            container.setPadding(insets.left + padding, insets.top + padding, insets.right + padding, 0);
        }
    }

    /**
     * Returns false when the text does not match or the parser yields null. On success it replaces
     * any current adapter with one holding just the parsed LatLng and shows the panel.
     */
    public final boolean parseCoordinates(Matcher matcher, LatLngParser parser) {
        if (!matcher.matches()) {
            return false;
        }

        LatLng coordinates = parser.parse(matcher);
        if (coordinates != null) {
            ResultsAdapter adapter = new ResultsAdapter();
            adapter.items.add(coordinates);
            resultsList.setAdapter(adapter);
            resultsContainer.setVisibility(View.VISIBLE);
            return true;
        }

        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();

        eventBus.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Pairs with register in onStart, so selections are not delivered while the screen is
        // stopped.
        eventBus.unregister(this);
        connectionHelper.cancelToast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaceEvent(PlaceSelection event) {
        // Fields are checked in the same order SearchResultView.postSelection fills them, so only
        // the first one set is acted on; an event with none set does nothing.
        if (!TextUtils.isEmpty(event.placeId)) {
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.VIEWPORT);
            // Construct a request object, passing the place ID and fields array.
            FetchPlaceRequest request = FetchPlaceRequest.builder(event.placeId, placeFields)
                    .build();
            // The activity does not finish here: the outcome of the asynchronous fetch goes to
            // PlaceAndMapListener or ListenerAdapter.
            placesClient.fetchPlace(request)
                    .addOnSuccessListener(new PlaceAndMapListener(this, event))
                    .addOnFailureListener(new ListenerAdapter(this));
        } else if (event.latLng != null) {
            Intent intent = new Intent();
            // Only the coordinates result carries the create flag; hut, campsite and track results
            // return the item alone.
            intent.putExtra("coordinates", event.latLng);
            intent.putExtra("create", event.create);
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.hut != null) {
            Intent intent = new Intent();
            intent.putExtra("hut", event.hut);
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.campsite != null) {
            Intent intent = new Intent();
            intent.putExtra("campsite", event.campsite);
            setResult(RESULT_OK, intent);
            finish();
        } else if (event.track != null) {
            Intent intent = new Intent();
            intent.putExtra("doc-track", event.track);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns null when a matched string cannot be turned into a LatLng, which makes
     * parseCoordinates report false.
     */
    public interface LatLngParser {
        @Nullable
        LatLng parse(Matcher matcher);
    }
}
