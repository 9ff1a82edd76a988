package unnamed;

/**
 * Delayed step of a screen's overlay: kind 0 hides the ongoing call screen's controls once the
 * timer posted by {@link OngoingCallFragment#postOverlayDismiss} runs out.
 */
public final class OverlayDismissTask implements Runnable {

    public final ResultForwardingFragment target;
    public final Object data;
    public final int kind;

    public OverlayDismissTask(ResultForwardingFragment target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                OngoingCallFragment fragment = (OngoingCallFragment) target;
                synchronized (fragment) {
                    // The call may have lost its video or shares meanwhile; then the controls stay.
                    if (FragmentUtils.isFragmentAlive(fragment) && fragment.getView() != null
                            && fragment.canShowUpgradeOverlay((Call2) data)) {
                        fragment.fadeInCallControls();
                    }
                }
                return;
            default:
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(kind, "Unsupported kind: ")));
        }
    }
}
