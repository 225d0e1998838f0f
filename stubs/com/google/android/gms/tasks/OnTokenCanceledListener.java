// Stand-in for Play services' OnTokenCanceledListener: a Task callback.
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
