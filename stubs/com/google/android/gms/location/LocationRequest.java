// Stand-in for Play services' LocationRequest: how often and how precisely location updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100, PRIORITY_BALANCED_POWER_ACCURACY = 102, PRIORITY_LOW_POWER = 104, PRIORITY_PASSIVE = 105;

    private final int priority;
    private final long intervalMillis, minUpdateIntervalMillis;
    private final boolean waitForAccurateLocation;

    private LocationRequest(Builder b) {
        priority = b.priority;
        intervalMillis = b.intervalMillis;
        minUpdateIntervalMillis = b.minUpdateIntervalMillis < 0 ? b.intervalMillis : Math.min(b.minUpdateIntervalMillis, b.intervalMillis);
        waitForAccurateLocation = b.waitForAccurateLocation;
    }

    /**
     * Only this value can be read back here; Play services' LocationRequest also has getters for
     * the priority, the interval and the rest.
     */
    public long getMinUpdateIntervalMillis() { return minUpdateIntervalMillis; }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;
        private boolean waitForAccurateLocation;

        public Builder(int priority, long intervalMillis) {
            if (intervalMillis < 0) throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            if (millis < -1) throw new IllegalArgumentException("minUpdateIntervalMillis must be greater than or equal to 0");
            minUpdateIntervalMillis = millis;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean wait) { waitForAccurateLocation = wait; return this; }
        public LocationRequest build() { return new LocationRequest(this); }
    }
}
