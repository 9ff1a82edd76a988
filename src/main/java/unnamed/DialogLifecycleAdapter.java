package unnamed;

/**
 * Forwards show and hide events to the host; dismiss is ignored.
 */
public final class DialogLifecycleAdapter implements FileConfirmCallback {

    public final DialogLifecycleHost callback;

    /**
     * The host is stored and called back on each show and hide event.
     */
    public DialogLifecycleAdapter(DialogLifecycleHost host)
    {
        this.callback = host;
    }

    public final void onShow()
    {
        this.callback.handleShow();
    }

    public final void onHide()
    {
        this.callback.handleHide();
    }

    /**
     * The positive answer of the remote files prompt is the show event: the host goes on.
     */
    @Override
    public final void onConfirm()
    {
        onShow();
    }

    /**
     * The negative answer is the hide event, the same one callers send when no screen is left to
     * ask.
     */
    @Override
    public final void onDecline()
    {
        onHide();
    }

    @Override
    public final void onDismiss()
    {
    }
}
