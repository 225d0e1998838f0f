/*
 * Stops track recording when the stop-recording dialog is confirmed, by sending a stop action to
 * the record service.
 */
package app.map3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import nz.co.lanmefen.topo.track.record.RecordService_;

/**
 * Callback for the stop-recording confirmation dialog.
 */
public final class StopRecordListener implements DialogInterface.OnClickListener {

    public final MapActivity host;

    public StopRecordListener(MapActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = host;
        // The dialog's button value is not checked, so any click that reaches this listener sends
        // the stop request.
        Intent intent = new Intent(context, RecordService_.class);
        intent.setAction("nz.co.lanmefen.topo.service.record.ACTION_STOP");
        context.startService(intent);
    }
}
