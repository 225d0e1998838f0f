// Stand-in for Play services' OnSuccessListener: a Task callback.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
