package unnamed;

import androidx.annotation.NonNull;

/**
 * Scope job that does not handle the cancellation of its children.
 */
public final class NoOpErrorHandler extends PublishedScopeJob {
    public NoOpErrorHandler(ParentJob parent) {
        super(parent);
    }

    /**
     * Returning false means a failing child does not cancel this job or its siblings.
     */
    @Override
    public final boolean childCancelled(@NonNull Throwable cause) {
        /* Failures of children are not taken over by this job */
        return false;
    }
}
