/*
 * Unchecked exception built from either a message text or a wrapped cause.
 */
package message;

public final class ProfileException extends RuntimeException {

    public ProfileException(final String message) {
        super(message);
    }

    public ProfileException(final Throwable throwable) {
        super(throwable);
    }
}
