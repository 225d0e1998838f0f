/*
 * Keeps one Gson instance for all calls, and Gson may be shared across threads. The Reader
 * overload does not close its reader, so the caller has to.
 */
package json;

import com.google.gson.Gson;

import java.io.Reader;

/**
 * Reads and writes the app's JSON with Gson; field names come from the models' @SerializedName.
 */
public class JsonDecoder {

    private final Gson gson = new Gson();

    public <T> T fromJson(Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
