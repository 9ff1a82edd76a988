package unnamed;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

public class NfcTagTransceiver {
    public NfcAdapter nfcAdapter;
    public Context context;

    /**
     * Called when a tag is discovered
     *
     * @param tag the discovered tag
     */
    public void onTagDiscovered(final Tag tag) {
        throw null;
    }

    /**
     * Sends a command to the connected {@link Tag tag}, and receives a response
     *
     * @param command the command to send
     * @return the response received from the tag, or {@code null} if the tag is not connected
     */
    public final byte[] transceive(final byte[] command) {
        // Any failure, including a checked exception from the tag I/O, is rethrown unchanged
        // rather than wrapped or declared.
        try {
            TraceLog.trace("");
            // Only works on a ConnectedTagTransceiver; any other instance throws
            // ClassCastException, which is rethrown as is.
            ConnectedTagTransceiver transceiver = (ConnectedTagTransceiver) this;
            TraceLog.trace("");
            TagConnection connection = transceiver.connection;
            DiagnosticsHelper.logEventTrace("", new Throwable().getStackTrace());
            byte[] response;

            // If available, send command
            if (connection.isoDep.isConnected()) {
                response = connection.isoDep.transceive(command);
            } else {
                ErrorCodes.report("ES102", new Throwable().getStackTrace());
                Log.e("Hoge", "Can't connect to tag.");
                response = null;
            }
            return response;
        } catch (Throwable t) {
            // Rethrow checked exceptions from the transceive call without declaring them
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static interface TagListener {

    }

}
