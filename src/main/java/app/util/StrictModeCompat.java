/*
 * Wraps VmPolicy.Builder.permitUnsafeIntentLaunch in its own @DoNotInline method, so callers reach
 * this newer API through one class.
 */
package app.util;

import android.os.StrictMode;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi
public final class StrictModeCompat {
  @DoNotInline
  public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
    return builder.permitUnsafeIntentLaunch();
  }
}
