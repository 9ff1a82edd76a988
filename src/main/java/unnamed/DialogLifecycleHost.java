package unnamed;

/**
 * Host of a dialog whose show and hide events DialogLifecycleAdapter forwards.
 */
public interface DialogLifecycleHost {

    void handleShow();

    void handleHide();
}
