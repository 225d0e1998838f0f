// Stand-in for a Play services internal (a deferred verification message).
package com.google.android.gms.common;

import java.util.concurrent.Callable;

public interface zze extends Callable<String> {
}
