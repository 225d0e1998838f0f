/*
 * Sends a location settings request to the Play services location client. As a RemoteCall, accept
 * receives the connected client and a TaskCompletionSource. It checks the stored request, then
 * passes it to the client's service with a LocationSettingsTaskCallback that wraps the source.
 */
package app.update;

import app.location.LocationSettingsTaskCallback;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsCall implements RemoteCall {
  public final Object settingsRequest;

  public LocationSettingsCall(Object settingsRequest) {
    this.settingsRequest = settingsRequest;
  }

  @Override
  public void accept(Object client, Object taskSource) throws RemoteException {
    TaskCompletionSource source = (TaskCompletionSource) taskSource;
    BaseGmsClient gmsClient = (zzdz) client;
    // Here settingsRequest is cast to LocationSettingsRequest, while the providers in this package
    // cast the same field to Context. What an instance holds therefore decides which role it can
    // play.
    LocationSettingsRequest request = (LocationSettingsRequest) settingsRequest;
    // A null request makes checkArgument throw IllegalArgumentException before any remote call is
    // made.
    Preconditions.checkArgument(request != null, "locationSettingsRequest can't be null");
    ((zzv) gmsClient.getService()).zzD(request, new LocationSettingsTaskCallback(source), null);
  }
}
