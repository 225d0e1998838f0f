/*
 * Hands the dialog's OK to the background pool. onClick ignores the dialog and the button, wraps
 * the activity and the track in an ActionRunnable of kind 0, and submits it, so the click returns
 * at once.
 */
package app.trackmap;

import android.content.DialogInterface;

import nz.co.lanmefen.topo.track.doc.model.DocTrack;

/**
 * OK in the save dialog: the DOC track is written into the local tracks and its elevations
 * fetched, off the UI thread.
 */
public final class TrackDialogListener implements DialogInterface.OnClickListener
{
  public final TrackMapActivity activity;
  public final DocTrack track;

  public TrackDialogListener( TrackMapActivity activity, DocTrack track )
  {
    this.activity = activity;
    this.track = track;
  }

  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    background.Analytics.execute( new ActionRunnable( 0, activity, track ) );
  }
}
