/*
 * Concrete result row built from code. The constructor resolves its helpers while its own
 * viewCache is the static current injector, and onFinishInflate inflates the row layout once.
 * bindViews looks up the four child views through a ViewFinder and wires two click paths to
 * postSelection.
 */
package app.geo;

import app.component.IconHelper;
import app.location.ActivityInjector;
import app.map2.AppViewHelper;

import android.content.Context;
import android.view.View;

import app.events.EventBusHelper;

import views.Injectable;
import views.ViewFinder;

import nz.co.lanmefen.topo.R;

/**
 *
 * Row view for the results of the PlaceSearchActivity
 *
 */
public final class SearchResultItemView extends SearchResultView implements ViewFinder, Injectable {
    public boolean inflated = false;
    public final ActivityInjector viewCache = new ActivityInjector(3);

    public SearchResultItemView(Context context) {
        super(context);

        // register with this view's notifier while the dependencies are resolved
        ActivityInjector previous = ActivityInjector.current;
        ActivityInjector.current = viewCache;
        ActivityInjector.inject(this);

        eventBus = EventBusHelper.getInstance(getContext());
        imageLoader = IconHelper.getInstance(getContext());
        this.settingsStore = AppViewHelper.getInstance(getContext());

        ActivityInjector.current = previous;
    }

    @Override
    public final void onFinishInflate() {
        // The flag makes inflation happen only once, even if onFinishInflate runs more than once,
        // since the adapter also calls it by hand.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.list_item_search_result, this);
            viewCache.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final void bindViews(ViewFinder target) {
        clickTarget = target.findView(R.id.click_target);
        titleView = target.findView(R.id.title_view);
        subtitleView = target.findView(R.id.subtitle_view);
        iconView = target.findView(R.id.icon_view);

        if (clickTarget != null) {
            // Tapping the row posts with create false; tapping the icon posts with create true.
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    postSelection(false);
                }
            });
        }

        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    postSelection(true);
                }
            });
        }
    }

}
