/*
 * Checks that the legend screen loads its page as data, serves the images for its file URLs from
 * assets, and opens other links in an outside app through ACTION_VIEW.
 */
package nz.co.lanmefen.topo.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LegendActivityTest {

    @Test
    public void showsTheLegendPageWithImagesFromAssetsAndOpensLinksOutside() throws Exception {
        LegendActivity_ activity = Robolectric.buildActivity(LegendActivity_.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The page is loaded through loadDataWithBaseURL, so the shadow's last recorded call holds
        // its HTML.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Map legend"));

        WebViewClient client = web.getWebViewClient();
        // The client answers this URL itself; a first byte of 0x89 is the first byte of the PNG
        // signature, which shows that real image bytes came back.
        WebResourceResponse image = client.shouldInterceptRequest(activity.webView, "file://legend/hut.png");
        assertNotNull(image);
        assertEquals("image/png", image.getMimeType());
        assertEquals(0x89, image.getData().read());

        // A true result means the WebView does not load the link itself; instead an ACTION_VIEW
        // intent with the same URL is started.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.doc.govt.nz/"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.doc.govt.nz/", opened.getDataString());
    }
}
