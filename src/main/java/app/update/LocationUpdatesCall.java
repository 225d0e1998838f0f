package app.update;

import app.component.ComponentModule;
import app.location.LocationListener;
import app.playcore.DependencyProvider;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdr;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Has two roles: a remote call that starts location updates, and a provider that builds an
 * UpdateManager. The field types differ by role.
 */
public final class LocationUpdatesCall implements DependencyProvider, RemoteCall, zzdr {
  public final Object listenerHolder;
  public final Object locationRequest;

  public LocationUpdatesCall(Object listenerHolder, Object locationRequest) {
    this.listenerHolder = listenerHolder;
    this.locationRequest = locationRequest;
  }

  @Override
  public void accept(Object client, Object taskSource) throws RemoteException {
    TaskCompletionSource source = (TaskCompletionSource) taskSource;
    zzdz gmsClient = (zzdz) client;
    Api.ClientKey clientKey = zzbi.j;
    // The client gets the listener, the request and the task source to start updates.
    gmsClient.zzs((LocationListener) listenerHolder, (LocationRequest) locationRequest, source);
  }

	@Override
	public ListenerHolder zza() {
		return (ListenerHolder) listenerHolder;
	}

	/**
	 * Replacing the listener is not supported; this always throws.
	 */
	@Override
	public void zzb(ListenerHolder listenerHolder) {
		throw new IllegalStateException();
	}

	@Override
	public void zzc() {
		((TaskCompletionSource) locationRequest).trySetResult(null);
	}

  @Override
  public Object provide() {
    // The context is taken from the location call held by the module.
    Context context = (Context) ((LocationSettingsCall) ((ComponentModule) listenerHolder).locationCall).settingsRequest;
    Object sizer = ((DependencyProvider) locationRequest).provide();
    return new UpdateManager(context, (StorageSizer) sizer);
  }
}
