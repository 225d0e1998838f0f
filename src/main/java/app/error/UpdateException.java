/*
 * Checked exception carrying an integer code; the message repeats it, for example "Update error
 * -9".
 */
package app.error;

/**
 * A failed update request with its error code (-9: no update service).
 */
public final class UpdateException extends Exception {
    public final int errorCode;

    public UpdateException(int errorCode) {
        super("Update error " + errorCode);
        this.errorCode = errorCode;
    }
}
