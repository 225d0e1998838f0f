/*
 * Starts an asynchronous update-info request for this app's package and returns a Play services
 * Task for it. If the manager has no UpdateService, the task fails at once with
 * UpdateException(-9) after an error-level log. Otherwise a RequestTask wrapping a
 * RequestUpdateInfoCall is posted to the service's handler. The returned task then completes
 * through the TaskCompletionSource that those objects share.
 */
package app.update;

import app.error.UpdateException;
import app.playcore.Logger;
import app.playcore.RequestTask;
import app.playcore.UpdateService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class AppUpdateInfoFetcher implements AppUpdateInfoSource {

  public final UpdateManager manager;


  public final Context context;

  public AppUpdateInfoFetcher(UpdateManager manager, Context context) {
    new Handler(Looper.getMainLooper());
    this.manager = manager;
    this.context = context;
  }

  @Override
  public final Task<AppUpdateInfo> requestUpdateInfo2() {
      String packageName = context.getPackageName();
      Logger logger = UpdateManager.logger;
      final UpdateManager manager = this.manager;
      UpdateService service = manager.service;
      if (service == null) {
        Object[] objArr = {-9};
        // Level 6 is Log.ERROR, so the message is written only when the PlayCore tag is loggable
        // at error level.
        if (Log.isLoggable("PlayCore", 6)) {
          Logger.logWithTag(logger.tag, "onError(%d)", objArr);
        }
        return Tasks.forException(new UpdateException(-9));
      } else {
        logger.log("requestUpdateInfo(%s)", packageName);
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        // One TaskCompletionSource fills every source slot, so RequestTask, RequestUpdateInfoCall
        // and the returned Task all refer to the same task.
        service.getHandler().post(new RequestTask(service, taskSource, taskSource, new RequestUpdateInfoCall(manager, taskSource, packageName, taskSource)));
        return taskSource.getTask();
      }
  }
}
