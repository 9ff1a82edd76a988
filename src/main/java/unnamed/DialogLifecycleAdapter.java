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
