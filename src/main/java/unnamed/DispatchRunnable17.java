/*
 * Defers a call into a Runnable, with kind choosing what target must be. With kind 1 the argument
 * becomes the QR fragment's state. With any other kind the argument is a direction code on a
 * pagination listener.
 */
package unnamed;

/**
 * Runs one of two actions chosen by kind: 1 sets a QR code state, anything else dispatches a
 * swipe threshold.
 */
public final class DispatchRunnable17 implements Runnable {

    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The argument comes first in the constructor, ahead of kind and target.
     */
    public DispatchRunnable17(final int argument, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((MyQrCodeFragment) this.target).setQrCodeState(this.argument);
                return;
            default:
                // For any kind other than 1, target must be a PaginationScrollListener or this
                // cast throws.
                final PaginationScrollListener swipeHandler = (PaginationScrollListener) this.target;
                switch (this.argument) {
                    // Codes 2 and 8 both load the previous page, and 4 and 16 load the next, so
                    // each pair acts the same.
                    case 2:
                    case 8: {
                        swipeHandler.loadPreviousPage();
                        return;
                    }
                    case 4:
                    case 16: {
                        swipeHandler.loadNextPage();
                        return;
                    }
                    default: {
                        // Any other code, 0 for example, is reported as an assertion and no page
                        // loads.
                        UiLog.reportAssertException(new RuntimeException(StringFormatter.format(this.argument, "dispatchThresholdReached - Unknown direction: ")));
                        break;
                    }
                }
        }
    }
}
