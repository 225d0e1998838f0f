/*
 * Builds one track row in code. The constructor registers the view through ActivityInjector.
 * onFinishInflate inflates the row layout once and notifies the injector. bindViews fills nameView
 * and regionView by id through any ViewFinder, such as this view's own findView.
 */
package app.trackmap;

import app.location.ActivityInjector;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.map2.AppViewHelper;

import views.Injectable;
import views.ViewFinder;

public final class TrackRowView extends RelativeLayout implements ViewFinder, Injectable
{
  public TextView nameView;
  public TextView regionView;
  public boolean inflated = false;
  public final ActivityInjector injector;

  public TrackRowView( Context context )
  {
    super( context );

    ActivityInjector notifier = this.injector = new ActivityInjector(3);

    // Install this view's notifier while registering, then restore the previous one
    ActivityInjector previous = ActivityInjector.current;
    ActivityInjector.current = notifier;
    ActivityInjector.inject( this );

    AppViewHelper.getInstance( getContext() );
    ActivityInjector.current = previous;
  }

  @Override
  public final <T extends View> T findView( int id )
  {
    return findViewById( id );
  }

  @Override
  public final void bindViews( ViewFinder base )
  {
    this.nameView = (TextView)base.findView( 2131362240 );
    this.regionView = (TextView)base.findView( 2131362334 );
  }

  @Override
  public final void onFinishInflate()
  {
    // The flag stops a second call, such as the direct one from TrackListAdapter, from inflating
    // the layout into the same row twice.
    if( this.inflated == false )
    {
      this.inflated = true;
      View.inflate( getContext(), 2131558573, this );
      this.injector.notifyViewChanged( this );
    }
    super.onFinishInflate();
  }
}
