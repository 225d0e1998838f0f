/*
 * Failed StatusResult with code 1 whose execute runs the wrapped call() and casts its answer to
 * String; any exception, including a failed cast, is rethrown as RuntimeException.
 */
package app.notify;

import com.google.android.gms.common.zze;

public final class ResultCallable extends StatusResult {

    public final zze callable;

    public ResultCallable(zze callable) {
        super(false, 1, null, null);
        this.callable = callable;
    }

    @Override
    public final void execute() {
        try {
            String result = (String)callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
