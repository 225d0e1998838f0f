/*
 * BaseActivity subclass that holds helpers, a root view and a WebView; getRootView returns
 * whatever rootView currently holds, which is null until something assigns it.
 */
package app.legend;

import app.map2.AnalyticsReporter;
import app.map2.AppToastHelper;
import app.map2.FileHelper;
import app.map3.BaseActivity;

import android.view.View;
import android.webkit.WebView;

public class LegendFragment extends BaseActivity {
    public static final int DEFAULT_ID = 0;
    public FileHelper presenter;
    public AnalyticsReporter legendPresenter;
    public AppToastHelper navigator;
    public View rootView;

    public WebView webView;

    @Override
    public final View getRootView() {
        return this.rootView;
    }
}
