/*
 * Handles row and button clicks in two ways chosen by kind. Kind 0 selects the payload DocTrack in
 * the activity owned by the TrackListAdapter. Any other kind starts the purchase screen from a
 * MapActivity and then dismisses the AlertDialog given as payload.
 */
package app.trackmap;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import nz.co.lanmefen.topo.purchase.PurchaseActivity_;
import nz.co.lanmefen.topo.track.doc.model.DocTrack;

import app.map3.MapActivity;

public final class ClickHandler implements View.OnClickListener
{
  public final int kind;
  public final Object owner;
  public final Object payload;

  public ClickHandler( int kind, Object owner, Object payload )
  {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public final void onClick( View view )
  {
    switch( this.kind )
    {
      case 0:
        ((TrackListAdapter)this.owner).activity.selectTrack( (DocTrack)this.payload );
        break;
      default:
        PurchaseActivity_.PurchaseIntentBuilder builder = PurchaseActivity_.intent( (MapActivity)this.owner );
        builder.intent.setFlags( 536870912 );
        builder.startForResult( -1 );
        AlertDialog dialog = (AlertDialog)this.payload;
        dialog.dismiss();
        break;
    }
  }
}
