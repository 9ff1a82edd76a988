package unnamed;

/**
 * Forwards show and hide events to the host; dismiss is ignored.
 */
public final class DialogLifecycleAdapter implements FileConfirmCallback {

    public final DialogLifecycleListener callback;

    /**
     * The host is stored as a listener and cast back to the host type on each call.
     */
    public DialogLifecycleAdapter(DialogLifecycleHost host)
    {
        this.callback = host;
    }

    @Override
    public final void onShow()
    {
        ((DialogLifecycleHost)this.callback).handleShow();
    }

    @Override
    public final void onHide()
    {
        ((DialogLifecycleHost)this.callback).handleHide();
    }

    @Override
    public final void onDismiss()
    {
    }
}
