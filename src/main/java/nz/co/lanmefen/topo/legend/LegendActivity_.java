/*
 * Shows the map legend page. onCreate injects the helper singletons with this activity's injector
 * temporarily current, then sets the layout. bindViews sets up the toolbar and loads legend.html
 * from the app's assets into a WebView. The action bar's up button closes the activity.
 */
package nz.co.lanmefen.topo.legend;

import app.legend.LegendFragment;
import app.legend.LegendWebViewClient;
import app.location.ActivityInjector;
import app.map2.AnalyticsReporter;
import app.map2.AppToastHelper;
import app.map2.AppViewHelper;
import app.map2.FileHelper;
import views.Injectable;
import views.ViewFinder;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LegendActivity_
    extends LegendFragment
    implements ViewFinder, Injectable
{

    public static final int defaultValue = 0;
    public final ActivityInjector injector = new ActivityInjector(3);

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        rootView = viewFinder.findView(2131362348);
        webView = (WebView) viewFinder.findView(2131362513);
        setupToolbar();
        // The action bar gets a solid color from a resource, and its up arrow is enabled so
        // onOptionsItemSelected can handle android.R.id.home.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099675)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new LegendWebViewClient(this));
        // The stream is closed by try-with-resources even when reading fails.
        try (InputStream stream = getAssets().open("legend.html")) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The whole asset is read into memory before decoding.
            FileHelper.copyStream(stream, output);
            // Decodes as UTF-8, matching the encoding passed to loadDataWithBaseURL.
            String html = output.toString("UTF-8");
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (IOException ioexception) {
            // On a read failure the exception is only recorded, and the WebView stays empty.
            legendPresenter.recordException(ioexception);
            ioexception.getMessage();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ActivityInjector activityinjector = ActivityInjector.current;
        ActivityInjector.current = injector;
        ActivityInjector.inject(this);
        appViewHelper = AppViewHelper.getInstance(this);
        presenter = FileHelper.getInstance(this);
        legendPresenter = AnalyticsReporter.getInstance(this);
        navigator = AppToastHelper.getInstance(this);
        super.onCreate(bundle);
        ActivityInjector.current = activityinjector;
        setContentView(2131558435);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        // Up finishes this activity instead of navigating to a parent.
        if(menuitem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
