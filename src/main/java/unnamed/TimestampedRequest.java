/*
 * Pairs a RequestSender, checked non-null by Preconditions.checkNotNull, with a mutable timestamp
 * that starts at zero.
 */
package unnamed;

/**
 * Wrapper around a RequestSender
 */
public final class TimestampedRequest {
    public final RequestSender request;
    public long timestamp;

    public TimestampedRequest(RequestSender job) {
        Preconditions.checkNotNull(job);
        this.request = job;
    }
}
