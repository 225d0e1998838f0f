// Stand-in for a library internal under a renamed package: gives a value for a context.
package app.platform;

import android.content.Context;

public class VersionInfo {
    public interface NameProvider {
        String getInstallerName(Context context);
    }
}
