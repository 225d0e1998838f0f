/*
 * asBinder returns the object itself, so the stub is its own binder when it is passed to the
 * service.
 */
package app.playcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder through which the update service answers.
 */
public abstract class CallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
