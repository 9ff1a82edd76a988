/*
 * Task that hands one stream to the file transfer's listener through onStream. If the listener
 * throws IOException, the failure is logged with the connection name and the stream is closed with
 * PROTOCOL_ERROR.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class Http2ListenerTask extends Task {

    public final Http2Stream connection;

    public final List list;

    public final FileTransfer.Worker owner;

    public Http2ListenerTask(final String string, final Http2Stream connection, final FileTransfer.Worker owner, final List list) {
        super(string, true);
        this.connection = connection;
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final long runOnce() {
        try {
            this.owner.fileTransfer.listener.onStream(this.connection);
        } catch (final IOException ex) {
            HttpLogger.log("Http2Connection.Listener failure for " + this.owner.fileTransfer.connectionName, 4, ex);
            try {
                // An IOException from closing is swallowed, so runOnce returns -1 on every path.
                this.connection.close(ErrorCode.PROTOCOL_ERROR, ex);
            } catch (final IOException ex2) {}
        }
        return -1L;
    }
}
