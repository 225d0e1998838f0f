/*
 * Serves two unrelated callbacks on one owner object. A map click clears the selection of a
 * DocTracksActivity_ owner. a() looks up a handler through the object from holder.get() and, when
 * one is found, installs new collector and adapter objects on a V0.b_2 owner.
 */
package app.trackmap;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import nz.co.lanmefen.topo.track.doc.DocTracksActivity_;

public final class MapClickHandler implements GoogleMap.OnMapClickListener, r1.a_2.a_3
{
  public final Object owner;

  public MapClickHandler( Object owner )
  {
    this.owner = owner;
  }

  @Override
  public void a( r1.b_2 holder )
  {
    V0.b_2 eventHub = (V0.b_2)this.owner;
    eventHub.getClass();
    Log.isLoggable( "FirebaseCrashlytics", 3 );
    Q0.a_2 crashlytics = (Q0.a_2)holder.get();
    X0.e connector = new X0.e( crashlytics );
    V0.c_2 bridge = new V0.c_2();
    // The "clx" lookup is tried first and "crash" only when it returns null; if both return null,
    // the method returns before touching the owner.
    Q0.b_2 handler = crashlytics.b( "clx", bridge );
    if( handler == null )
    {
      Log.isLoggable( "FirebaseCrashlytics", 3 );
      handler = crashlytics.b( "crash", bridge );
    }
    if( handler == null )
    {
      return;
    }
    Log.isLoggable( "FirebaseCrashlytics", 3 );
    X0.d_2 collector = new X0.d_2();
    TimeUnit unit = TimeUnit.MILLISECONDS;
    X0.c_2 adapter = new X0.c_2( connector );
    // Under the owner's lock, every element of its list c is added to the collector, and then the
    // same collector and adapter are stored on both bridge and owner.
    synchronized( eventHub )
    {
      ArrayList sinks = eventHub.c;
      for( Object sink : sinks )
      {
        collector.a( (Y0.a_2)sink );
      }
      bridge.b = collector;
      bridge.a = adapter;
      eventHub.b = collector;
      eventHub.a = adapter;
    }
  }

  @Override
  public void onMapClick( LatLng latLng )
  {
    int flag = TrackMapActivity.ORIGIN;
    ((DocTracksActivity_)this.owner).clearSelection();
  }
}
