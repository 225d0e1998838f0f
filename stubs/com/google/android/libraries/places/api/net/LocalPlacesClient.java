// Stand-in for Google Places' server: answers autocomplete and place fetches from the small place list below.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocalPlacesClient implements PlacesClient {
    /** name, region, latitude, longitude, radius of the viewport in km. All are in New Zealand ("nz"). */
    private static final Object[][] PLACES = {
        {"Auckland", "Auckland", -36.8485, 174.7633, 25.0},
        {"Wellington", "Wellington", -41.2865, 174.7762, 12.0},
        {"Christchurch", "Canterbury", -43.5321, 172.6362, 15.0},
        {"Dunedin", "Otago", -45.8788, 170.5028, 12.0},
        {"Queenstown", "Otago", -45.0312, 168.6626, 6.0},
        {"Wānaka", "Otago", -44.7032, 169.1321, 5.0},
        {"Taupō", "Waikato", -38.6857, 176.0702, 6.0},
        {"Rotorua", "Bay of Plenty", -38.1368, 176.2497, 8.0},
        {"Nelson", "Nelson", -41.2706, 173.2840, 8.0},
        {"Arthur's Pass", "Canterbury", -42.9425, 171.5630, 3.0},
        {"Aoraki / Mount Cook", "Canterbury", -43.5950, 170.1418, 10.0},
        {"Mount Taranaki", "Taranaki", -39.2968, 174.0634, 8.0},
        {"Tongariro National Park", "Manawatū-Whanganui", -39.2000, 175.5800, 20.0},
        {"Milford Sound", "Southland", -44.6414, 167.8974, 8.0},
        {"Franz Josef", "West Coast", -43.3857, 170.1820, 4.0},
        {"Kaikōura", "Canterbury", -42.4008, 173.6814, 5.0},
        {"Abel Tasman National Park", "Tasman", -40.9000, 173.0000, 15.0},
        {"Stewart Island / Rakiura", "Southland", -47.0000, 167.8400, 30.0},
    };
    private static final String COUNTRY = "nz";
    private static final int MAX_PREDICTIONS = 5;
    private static final int NOT_FOUND = 9012, INVALID_REQUEST = 9011;

    /** Lower case without accents, one char for one char, so match positions carry over to the name. */
    private static String fold(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) b.append(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    private static String id(Object[] place) { return "local:" + fold((String) place[0]).replaceAll("[^a-z]+", "-"); }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> answer = new TaskCompletionSource<>();
        String query = request.getQuery() == null ? "" : fold(request.getQuery().trim());
        List<AutocompletePrediction> starts = new ArrayList<>(), words = new ArrayList<>();
        // Any country list without "nz" gives no predictions here, because every listed place is
        // in New Zealand, while Google Places covers all countries.
        boolean inCountry = request.getCountries().isEmpty() || request.getCountries().stream().anyMatch(COUNTRY::equalsIgnoreCase);
        if (!query.isEmpty() && inCountry) {
            for (Object[] place : PLACES) {
                String name = (String) place[0], folded = fold(name);
                // Only a name start or a word start matches here. For example, the query "cook"
                // finds " cook" at index 14 of "aoraki / mount cook", so the match runs from 15 to
                // 19, and the place goes after all the names that start with the query.
                int at = folded.startsWith(query) ? 0 : folded.indexOf(" " + query);
                if (at < 0) continue;
                if (at > 0) at++;
                AutocompletePrediction p = new AutocompletePrediction(id(place), name, place[1] + ", New Zealand", at, at + query.length());
                (at == 0 ? starts : words).add(p);
            }
        }
        starts.addAll(words);
        answer.setResult(new FindAutocompletePredictionsResponse(new ArrayList<>(starts.subList(0, Math.min(MAX_PREDICTIONS, starts.size())))));
        return answer.getTask();
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> answer = new TaskCompletionSource<>();
        if (request.getPlaceFields().isEmpty()) {
            answer.setException(new ApiException(new Status(INVALID_REQUEST, "INVALID_REQUEST: no place fields")));
            return answer.getTask();
        }
        for (Object[] place : PLACES) {
            if (!id(place).equals(request.getPlaceId())) continue;
            List<Place.Field> f = request.getPlaceFields();
            double lat = (Double) place[2], lng = (Double) place[3], r = (Double) place[4];
            // The viewport here is a box of r km each way, at about 111.32 km to a degree of
            // latitude, and not the place's real bounds. For example, Auckland's 25 km gives dLat
            // of about 0.2246 degrees.
            double dLat = r / 111.32, dLng = r / (111.32 * Math.cos(Math.toRadians(lat)));
            answer.setResult(new FetchPlaceResponse(new Place(
                    f.contains(Place.Field.ID) ? id(place) : null,
                    f.contains(Place.Field.NAME) ? (String) place[0] : null,
                    f.contains(Place.Field.LAT_LNG) ? new LatLng(lat, lng) : null,
                    f.contains(Place.Field.VIEWPORT) ? new LatLngBounds(new LatLng(lat - dLat, lng - dLng), new LatLng(lat + dLat, lng + dLng)) : null)));
            return answer.getTask();
        }
        answer.setException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: no place with id " + request.getPlaceId())));
        return answer.getTask();
    }
}
