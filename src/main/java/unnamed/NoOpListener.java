package unnamed;

/**
 * Listener implementation that does nothing.
 */
public final class NoOpListener implements CallbackListener
{
}
