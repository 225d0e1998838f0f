package app.update;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/** Responsible for requesting {@link AppUpdateInfo} objects for the current app. */
public interface AppUpdateInfoSource {
  /** Requests the {@link AppUpdateInfo} object for the current app. */
  @NonNull
  Task<AppUpdateInfo> requestUpdateInfo2();
}
