// Stand-in for Google Places' PlacesClient: autocomplete and place details, answered as Tasks.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Only two calls are here, while Google Places' client also has findCurrentPlace and fetchPhoto.
 */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
