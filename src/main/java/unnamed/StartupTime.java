/*
 * Holds three timestamps and exposes them through TimestampRecord: getStartTime returns
 * elapsedRealtime, getEndTime returns epochMillis and getCreatedTime returns uptimeMillis. equals
 * and hashCode both use all three values.
 */
package unnamed;

/**
 * Immutable startup timestamps taken from three clocks.
 */
public final class StartupTime extends TimestampRecord {

    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(final long epochMillis, final long elapsedRealtime, final long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final long getStartTime() {
        return elapsedRealtime;
    }

    @Override
    public final long getEndTime() {
        return epochMillis;
    }

    @Override
    public final long getCreatedTime() {
        return uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TimestampRecord whose three getters return the same values counts as equal, not only
        // another StartupTime.
        if (o instanceof TimestampRecord) {
            TimestampRecord other = (TimestampRecord) o;
            return epochMillis == other.getEndTime()
                    && elapsedRealtime == other.getStartTime()
                    && uptimeMillis == other.getCreatedTime();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low halves, and the three results
        // are combined with the multiplier 1000003. With all three values zero, this gives 1000003
        // * 1000003 * 1000003 in overflowing int arithmetic.
        return (((int) (epochMillis ^ epochMillis >>> 32) ^ 1000003) * 1000003
                ^ (int) (elapsedRealtime ^ elapsedRealtime >>> 32)) * 1000003
                ^ (int) (uptimeMillis >>> 32 ^ uptimeMillis);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("StartupTime{epochMillis=").append(epochMillis)
                .append(", elapsedRealtime=").append(elapsedRealtime)
                .append(", uptimeMillis="), uptimeMillis, "}");
    }
}
