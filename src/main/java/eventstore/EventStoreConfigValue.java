/*
 * Immutable EventStoreConfig value that holds five storage limits, with equals, hashCode and
 * toString derived from all five. equals accepts any EventStoreConfig and compares through its
 * getters, so an instance of another implementation with the same values compares equal to this
 * one.
 */
package eventstore;

import util.StringBuilders;

public final class EventStoreConfigValue
        extends EventStoreConfig {
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int loadBatchSize;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;

    /**
     * The parameter order (loadBatchSize, timeout, maxStorageSizeInBytes, eventCleanUpAge,
     * maxBlobByteSizePerRow) differs from the field order used by equals, hashCode and toString,
     * so callers must match arguments by position with care.
     */
    public EventStoreConfigValue(int loadBatchSize, int criticalSectionEnterTimeoutMs,
                                 long maxStorageSizeInBytes, long eventCleanUpAge,
                                 int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return this.criticalSectionEnterTimeoutMs;
    }

    @Override
    public final long getEventCleanUpAge() {
        return this.eventCleanUpAge;
    }

    @Override
    public final int getLoadBatchSize() {
        return this.loadBatchSize;
    }

    @Override
    public final int getMaxBlobByteSizePerRow() {
        return this.maxBlobByteSizePerRow;
    }

    @Override
    public final long getMaxStorageSizeInBytes() {
        return this.maxStorageSizeInBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EventStoreConfig) {
            EventStoreConfig otherConfig = (EventStoreConfig) other;
            return this.maxStorageSizeInBytes == otherConfig.getMaxStorageSizeInBytes() &&
                    this.loadBatchSize == otherConfig.getLoadBatchSize() &&
                    this.criticalSectionEnterTimeoutMs == otherConfig.getCriticalSectionEnterTimeoutMs() &&
                    this.eventCleanUpAge == otherConfig.getEventCleanUpAge() &&
                    this.maxBlobByteSizePerRow == otherConfig.getMaxBlobByteSizePerRow();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves, and each step mixes in
        // the next field with a multiply by 1000003 and an XOR, wrapping on int overflow. For
        // example, maxStorageSizeInBytes 10 gives 10 ^ 1000003 = 1000009 before loadBatchSize is
        // mixed in.
        long capacity = this.maxStorageSizeInBytes;
        int result = ((int) (capacity ^ (capacity >>> 32))) ^ 1000003;
        result = (result * 1000003) ^ this.loadBatchSize;
        result = (result * 1000003) ^ this.criticalSectionEnterTimeoutMs;
        long cleanupAge = this.eventCleanUpAge;
        // Fields are mixed in the same order that equals compares them, which keeps equal configs
        // hashing alike.
        return (((result * 1000003) ^ ((int) (cleanupAge ^ (cleanupAge >>> 32)))) * 1000003) ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EventStoreConfig{maxStorageSizeInBytes=").append(this.maxStorageSizeInBytes);
        builder.append(", loadBatchSize=").append(this.loadBatchSize);
        builder.append(", criticalSectionEnterTimeoutMs=").append(this.criticalSectionEnterTimeoutMs);
        builder.append(", eventCleanUpAge=").append(this.eventCleanUpAge);
        builder.append(", maxBlobByteSizePerRow=");
        return StringBuilders.finish(builder, maxBlobByteSizePerRow, "}");
    }
}
