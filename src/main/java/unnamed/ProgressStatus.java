package unnamed;

public final class ProgressStatus {

    /**
     * Whether the process failed
     */
    public boolean hasFailed;

    /**
     * Whether the process is running or not
     */
    public boolean isRunning;

    /**
     * Whether the process is finished
     */
    public boolean isFinished;

    /**
     * The remaining amount of the process.
     */
    public long remaining;

    /**
     * Starts idle: not running, not failed, not finished, nothing remaining.
     */
    public ProgressStatus() {
        isRunning = false;
        hasFailed = false;
        isFinished = false;
        remaining = 0L;
    }

    @Override
    public final String toString() {
        // isFinished is not part of the text.
        return "ProgressStatus{mHasFailed=" + hasFailed + ", mIsRunning=" + isRunning + ", mRemaining=" + remaining + "}";
    }

    /**
     * This constructor sets nothing explicitly, so every field keeps its Java default, which is
     * the same as the no-argument constructor.
     */
    public ProgressStatus(int i) {
    }
}
