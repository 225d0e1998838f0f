package app.trackmap;

import O.D_2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import Y2.AppViewHelper;

public final class TrackRowView extends RelativeLayout implements d3.a_2, d3.b_2
{
  public TextView nameView;
  public TextView regionView;
  /**
   * This flag ensures the layout is inflated only once, even when onFinishInflate runs more than
   * once.
   */
  public boolean inflated = false;
  public final D_2 injector;

  public TrackRowView( Context context )
  {
    super( context );

    D_2 notifier = this.injector = new D_2(3);

    // Install this view's notifier while registering, then restore the previous one
    D_2 previous = D_2.d;
    D_2.d = notifier;
    D_2.b( this );

    AppViewHelper.getInstance( getContext() );
    D_2.d = previous;
  }

  @Override
  public final <T extends View> T a( int id )
  {
    return findViewById( id );
  }

  /**
   * This fills the text fields from the inflated layout. Until then, nameView and regionView are
   * null.
   */
  @Override
  public final void c( d3.a_2 base )
  {
    this.nameView = (TextView)base.a( 2131362240 );
    this.regionView = (TextView)base.a( 2131362334 );
  }

  @Override
  public final void onFinishInflate()
  {
    if( this.inflated == false )
    {
      this.inflated = true;
      View.inflate( getContext(), 2131558573, this );
      this.injector.a( this );
    }
    super.onFinishInflate();
  }
}
