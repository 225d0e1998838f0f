/*
 * Does the work that AppUpdateInfoFetcher posts to the update service's handler: one binder call
 * asking for update info. The reply goes to an UpdateInstallCallback built around the same
 * TaskCompletionSource, while a RemoteException fails that task directly.
 */
package app.update;

import app.playcore.Logger;
import app.playcore.TaskRunnable;
import app.playcore.UpdateService;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestUpdateInfoCall extends TaskRunnable {
  public final UpdateManager manager;
  public final String packageName;
  public final TaskCompletionSource taskSource;

  public RequestUpdateInfoCall(
      UpdateManager manager, TaskCompletionSource source, String packageName, TaskCompletionSource taskSource) {
    // The superclass receives source while taskSource is kept for the callback;
    // AppUpdateInfoFetcher passes the same object for both.
    super(source);
    this.manager = manager;
    this.packageName = packageName;
    this.taskSource = taskSource;
  }

  @Override
  public final void execute() {
    TaskCompletionSource fTaskSource = this.taskSource;
    UpdateManager update = this.manager;
    String pack = this.packageName;
    try {
      UpdateService service = update.service;
      // The manager's packageName is the call's first argument, while the requested package goes
      // into the request bundle and into the callback.
      service.binder.requestUpdateInfo(update.packageName, UpdateManager.buildRequestBundle(update, pack), new UpdateInstallCallback(update, fTaskSource, pack));
    } catch (RemoteException e) {
      Logger logger = UpdateManager.logger;
      Object[] args = {pack};
      if (Log.isLoggable("PlayCore", 6)) {
        Logger.logWithTag(logger.tag, "requestUpdateInfo(%s)", args);
      }
      // trySetException leaves an already completed task as it is instead of throwing; the
      // RemoteException is wrapped in a RuntimeException.
      fTaskSource.trySetException(new RuntimeException(e));
    }
  }

}
