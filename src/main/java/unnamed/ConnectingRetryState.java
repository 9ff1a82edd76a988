package unnamed;

/**
 * Retry state that reports a suspension to the connecting state instead of reconnecting itself.
 */
public final class ConnectingRetryState extends BaseConnectionState {

    // The connecting state that is suspended when this state executes
    public final ConnectingState connectingState;

    /**
     * Constructor.
     *
     * @param connectingState  reference to {@link ConnectingState}
     * @param connectionState reference to {@link ConnectionState}
     */
    public ConnectingRetryState(ConnectingState connectingState, ConnectionState connectionState) {
        super(connectionState);
        this.connectingState = connectingState;
    }

    @Override
    public final void execute() {
        // The cause value 1 is passed as given; this state keeps no retry count of its own.
        connectingState.onConnectionSuspended(1);
    }
}
