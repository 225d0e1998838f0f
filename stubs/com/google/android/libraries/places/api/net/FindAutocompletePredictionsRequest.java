// Stand-in for Google Places' FindAutocompletePredictionsRequest: the query text, countries and session token.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final List<String> countries;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        countries = b.countries;
        sessionToken = b.sessionToken;
    }

    public static Builder builder() { return new Builder(); }
    public String getQuery() { return query; }
    public List<String> getCountries() { return countries; }

    /**
     * Only the query, one country and the token can be set here, and the token has no getter.
     * Google Places' builder also takes several countries, a location bias and type filters.
     */
    public static final class Builder {
        private String query;
        private List<String> countries = new ArrayList<>();
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) { this.query = query; return this; }
        public Builder setCountry(String country) { countries = country == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(country)); return this; }
        public Builder setSessionToken(AutocompleteSessionToken token) { sessionToken = token; return this; }
        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
