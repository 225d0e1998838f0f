/*
 * Routes WebView requests by URL scheme. File-scheme requests are answered from the host
 * activity's assets, and https links are handed to whatever activity handles an ACTION_VIEW intent
 * rather than loaded in the WebView. An asset failure is recorded through the activity's
 * legendPresenter and falls back to default handling; a failure to open a link shows a long toast.
 * Every other scheme gets the default WebViewClient behavior.
 */
package app.legend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;

import java.io.IOException;

import nz.co.lanmefen.topo.R;
import nz.co.lanmefen.topo.legend.LegendActivity_;

public final class LegendWebViewClient extends WebViewClient {
    private static final String SECURE = "https";
    private static final String FILE = "file";
    private static final String UTF8 = "utf-8";
    private static final String PNG = "image/png";

    public final LegendActivity_ activity;

    public LegendWebViewClient(LegendActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // file:// requests are served from the app's assets
        LegendFragment legendFragment = this.activity;
        Uri uri = Uri.parse(url);

        if (FILE.equals(uri.getScheme())) {
            try {
                return new WebResourceResponse(
                        PNG,
                        UTF8,
                        legendFragment.getAssets().open(uri.getHost() + uri.getPath()));
            } catch (IOException fnf) {
                // A missing or unreadable asset is recorded, then control falls through to the
                // default handling below.
                legendFragment.legendPresenter.recordException(fnf);
                int id = LegendFragment.DEFAULT_ID;
                fnf.getMessage();
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LegendFragment legendFragment = this.activity;
        Uri uri = Uri.parse(url);

        // Only https links leave the WebView; the URL is parsed again to build the ACTION_VIEW
        // intent.
        if (SECURE.equals(uri.getScheme())) {
            try {
                Uri url2 = Uri.parse(url);
                startActivityLogged(legendFragment, new Intent(Intent.ACTION_VIEW, url2));
            } catch (ActivityNotFoundException ane) {
                // ActivityNotFoundException means no app handles the link, and SecurityException
                // means starting it was not permitted; both show the same long toast.
                legendFragment.navigator.showToast(R.string.analytics_open_url_failed, Toast.LENGTH_LONG);
            } catch (SecurityException se) {
                legendFragment.navigator.showToast(R.string.analytics_open_url_failed, Toast.LENGTH_LONG);
            }

            // Returns true for every https link, even one that failed to open, so the WebView
            // never loads it itself.
            return true;
        }

        // Non-https links get the default result, so the WebView loads them.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Logs a fixed debug line before each start attempt, then returns quietly on a null intent
     * instead of passing it to startActivity.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
