/*
 * Details panel for a place or track. The constructor injects with its own binder as current,
 * loads a link string and the shared helpers, then restores the previous binder. On the first
 * onFinishInflate it inflates its layout into itself and notifies viewBinder. bindViews then looks
 * up the image, text and progress views and attaches two click handlers: one starts an import of
 * the current DocTrack, and the other opens a web link taken from hut, campsite or track.
 */
package nz.co.lanmefen.topo.view;

import app.component.IconHelper;

import app.location.ActivityInjector;
import app.location.ActivityRecognitionCall;

import app.map2.AnalyticsReporter;
import app.map2.AppViewHelper;

import app.data.CachingElevationFetcher;

import app.mapmarker.PlaceInfoView;

import app.track.TrackManager;

import task.ImportTask;

import background.Analytics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.events.EventBusHelper;
import com.safedk.android.utils.Logger;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

import events.FetchState;

public final class DocDetailsView_ extends PlaceInfoView implements ViewFinder, Injectable {

    public boolean injected = false;
    public final ActivityInjector viewBinder = new ActivityInjector(3);

    @Override
    public final void onFinishInflate() {

        // Inflation and notification happen only once. Without the flag, a repeated
        // onFinishInflate would add the layout into this view a second time.
        if (!this.injected) {
            this.injected = true;
            inflate(getContext(), 2131558571, this);
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public DocDetailsView_(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = this.viewBinder;
        Resources resources = getContext().getResources();
        ActivityInjector.inject(this);
        // The link string is read once at construction, after injection has run.
        this.linkText = resources.getString(2131951764);
        this.helper = AppViewHelper.getInstance(getContext());
        this.formatter = ActivityRecognitionCall.getInstance(getContext());
        this.eventBus = EventBusHelper.getInstance(getContext());
        this.preferences = IconHelper.getInstance(getContext());
        this.mapController = TrackManager.getInstance(getContext());
        this.settings = CachingElevationFetcher.getInstance(getContext());
        this.repository = AnalyticsReporter.getInstance(getContext());
        ActivityInjector.current = previous;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {

        this.thumbnail = (ImageView) viewFinder.findView(2131362112);
        this.nameView = (TextView) viewFinder.findView(2131362240);
        this.statusView = (TextView) viewFinder.findView(2131362426);
        this.locationView = (TextView) viewFinder.findView(2131362154);
        this.introView = (TextView) viewFinder.findView(2131362130);
        this.facilitiesView = (TextView) viewFinder.findView(2131362068);
        this.distanceView = (TextView) viewFinder.findView(2131362027);
        this.walkView = (TextView) viewFinder.findView(2131362512);
        this.mtbView = (TextView) viewFinder.findView(2131361947);
        this.dogsView = (TextView) viewFinder.findView(2131362032);
        this.bunksView = (TextView) viewFinder.findView(2131361959);
        this.accessView = (TextView) viewFinder.findView(2131361807);
        this.bookableView = (TextView) viewFinder.findView(2131361950);
        this.urlView = (TextView) viewFinder.findView(2131362501);
        this.loadingBar = (ProgressBar) viewFinder.findView(2131362323);
        this.elevationIcon = (ImageView) viewFinder.findView(2131362121);
        this.detailsPanel = viewFinder.findView(2131362407);
        View view = this.elevationIcon;
        // A listener is attached only when the lookup found the view.
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // track is read when the click happens, not at bind time, so a track set later
                    // is used. A click with no track does nothing.
                    final DocTrack docTrack = DocDetailsView_.this.track;
                    if (docTrack != null) {
                        // Order: log the event, post IMPORTING on the event bus so listeners can
                        // react, then pass an ImportTask with this view and the track to
                        // Analytics.execute.
                        DocDetailsView_.this.repository.logEvent(2131951701, 2131951821);
                        DocDetailsView_.this.eventBus.post(FetchState.IMPORTING);
                        Analytics.execute(new ImportTask(1, DocDetailsView_.this, docTrack));
                    }
                }
            });
        }
        View view2 = this.urlView;
        if (view2 != null) {
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {

                    try {
                        // The URL is chosen by priority: hut first, then campsite, then track. If
                        // all three are null, or no app can open the link, the exception is
                        // swallowed by the catch below and the click has no effect.
                        Intent intent = new Intent("android.intent.action.VIEW", DocDetailsView_.this.hut != null ? Uri.parse(DocDetailsView_.this.hut.getUrl()) : DocDetailsView_.this.campsite != null ? Uri.parse(DocDetailsView_.this.campsite.getUrl()) : Uri.parse(DocDetailsView_.this.track.getUrl()));
                        loggedStartActivity(DocDetailsView_.this.getContext(), intent);
                    } catch (Exception ignored) {
                    }
                }

                // Logs the call, then starts the activity unless the intent is null.
                private void loggedStartActivity(Context context, Intent intent) {

                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}
