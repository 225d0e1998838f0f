/*
 * A binder callback handed to the update service's requestUpdateInfo call. It carries the manager,
 * the task source to complete, and a logger tagged OnRequestInstallCallback.
 */
package app.update;

import app.playcore.CallbackStub;
import app.playcore.Logger;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class UpdateInstallCallback extends CallbackStub {
  public final TaskCompletionSource taskSource;
  public final UpdateManager manager;
  public final UpdateManager managerHolder;

  public final Logger logger;

  public UpdateInstallCallback(
      UpdateManager manager, TaskCompletionSource taskSource, String packageName) {
    super();
    this.manager = manager;
    Logger logger = new Logger("OnRequestInstallCallback");
    this.managerHolder = manager;
    // attachInterface registers this object as the local implementation for that descriptor, so a
    // local lookup with the same descriptor returns it.
    attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    this.logger = logger;
    this.taskSource = taskSource;
  }
}
