/*
 * Plain result record holding a success flag, error code, message and cause, plus a do-nothing
 * execute that subclasses override; DEFAULT is a shared success instance with code 3.
 */
package app.notify;

public class StatusResult {

    public static final StatusResult DEFAULT = new StatusResult(true, 3, null, null);

    public final boolean success;

    public final int errorCode;

    public final String message;

    public final Exception cause;

    public StatusResult(boolean success, int errorCode, String message, Exception cause) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    public void execute() {
    }
}
