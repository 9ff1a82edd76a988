package unnamed;

/**
 * Ends a file operation step with a failure.
 */
public interface ResultSink {

    /**
     * Reports that the step failed
     *
     * @param cause why the step failed
     */
    void reportFailure(Exception cause);
}
