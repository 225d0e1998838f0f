/*
 * Completion callback for requests queued by ElevationHttpClient. For a successful response that
 * came from the network, it reads the whole body, and reading the body to the end is how OkHttp
 * finishes writing it into the disk cache. It closes every response it receives.
 */
package app.data;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoggingCallback implements Callback {
    @Override
    public void onFailure(final Call call, final IOException ex) {
        //noinspection ResultOfMethodCallIgnored
        call.request().url();

        if (ex != null) {
            //noinspection ResultOfMethodCallIgnored
            ex.getMessage();
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        try {
            // A non-null cacheResponse means the answer came at least partly from the cache, so
            // there is nothing new to store.
            if (response.cacheResponse() == null) {
                if (response.isSuccessful()) {
                    // Reading all bytes drives the body through the cache writer.
                    final byte[] payload = response.body().bytes();

                    //noinspection ResultOfMethodCallIgnored
                    String.format("enqueue [remote] - %s [%d; %d]", call.request().url(), response.code(), payload.length);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    String.format("enqueue [remote] - %s [%d]", call.request().url(), response.code());
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                call.request().url();
            }
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
