// Stand-in for Play services' SleepSegmentRequest: which sleep data to deliver.
package com.google.android.gms.location;

public class SleepSegmentRequest {
    public final int requestedDataType;

    public SleepSegmentRequest(int requestedDataType) { this.requestedDataType = requestedDataType; }
}
