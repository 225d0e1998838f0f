/*
 * Carries one value, the available version code given to the constructor.
 */
package app.update;

import java.util.HashMap;

public final class AppUpdateInfo {
  public final int availableVersionCode;

  public AppUpdateInfo(
      int availableVersionCode,
      HashMap intentMap) {
    this.availableVersionCode = availableVersionCode;
  }
}
