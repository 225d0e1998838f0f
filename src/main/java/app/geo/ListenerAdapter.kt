/*
 * Adapts one untyped delegate to five unrelated callback interfaces: a SQLite open-helper factory,
 * a mapping function, a guarded critical section, a task failure listener and a map polygon click
 * listener. Each method casts delegate to the type it needs when it is called. So only the method
 * that matches the delegate's real type may be invoked, and any other throws ClassCastException.
 * The class keeps no state beyond delegate.
 */
package app.geo

import android.content.Context
import androidx.arch.core.util.Function
import androidx.core.content.ContextCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.applovin.impl.v4
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.tasks.OnFailureListener
import eventstore.EventStore
import app.cache.PolygonStrokeUpdater
import app.cache.SnapshotMapFragment
import nz.co.lanmefen.topo.R
import nz.co.lanmefen.topo.snapshot.Snapshot
import synchronization.SynchronizationGuard

class ListenerAdapter(val delegate: Any) : OnFailureListener, SupportSQLiteOpenHelper.Factory, Function<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>, GoogleMap.OnPolygonClickListener {
    /**
     * Builds a new configuration that keeps the incoming name and callback but stores the database
     * in the no-backup directory and allows data loss on recovery. The builder's Context is the
     * delegate, not the incoming configuration's context.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(delegate as Context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build()
        )
    }

    override fun apply(input: Any?): Any? {
        // Forwards delegate and input unchanged to a static helper, and input must be a v4.
        return com.applovin.impl.sdk.ad.b_2.v(delegate as com.applovin.impl.sdk.ad.b_2, input as v4)
    }

    override fun execute(): Any? {
        // The critical section is the delegate EventStore's cleanUp, and its result is returned to
        // the guard.
        return (delegate as EventStore).cleanUp()
    }

    override fun onFailure(exception: Exception) {
        exception.message
        delegate as PlaceSearchActivity
        // Every failure produces the same connection-error toast, whatever the exception is.
        delegate.connectionHelper.showToast(R.string.error_location_search_connection, 2)
    }

    override fun onPolygonClick(polygon: Polygon) {
        delegate as SnapshotMapFragment
        // Clicks are ignored while the network monitor reports active work, so no second snapshot
        // load starts during one in progress.
        if (!delegate.networkMonitor.hasActiveWork()) {
            // The stroke turns grey before the load starts, the polygon's tag must hold its
            // Snapshot, and the PolygonStrokeUpdater gets the same polygon.
            polygon.strokeColor = ContextCompat.getColor(delegate, R.color.grey)
            delegate.loadSnapshot(R.string.download_snapshot, R.string.download_snapshot_question,
                polygon.tag as Snapshot,
                PolygonStrokeUpdater(delegate, polygon)
            )
        }
    }
}
