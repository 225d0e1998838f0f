// Stand-in for Play services' Status: the code (0 success, 16 canceled, 8 internal error, ...) and message of an API answer.
package com.google.android.gms.common.api;

public final class Status implements Result {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);
    public static final Status RESULT_CANCELED = new Status(16);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) { this(statusCode, null); }
    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() { return statusCode; }
    public String getStatusMessage() { return statusMessage; }
    /** Codes up to 0 are successes. */
    public boolean isSuccess() { return statusCode <= 0; }
    public boolean isCanceled() { return statusCode == 16; }
    @Override public Status getStatus() { return this; }

    @Override public boolean equals(Object o) {
        return o instanceof Status && statusCode == ((Status) o).statusCode && java.util.Objects.equals(statusMessage, ((Status) o).statusMessage);
    }
    @Override public int hashCode() { return statusCode * 31 + java.util.Objects.hashCode(statusMessage); }
    /**
     * Prints the numeric code and message; Play services' Status prints the message or the code's
     * name, and its resolution.
     */
    @Override public String toString() { return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}"; }
}
