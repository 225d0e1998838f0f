// Stand-in for Play services' OnFailureListener: a Task callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
