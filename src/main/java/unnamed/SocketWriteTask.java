package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Task that writes a signal on the session's writer, failing the session on I/O errors.
 */
public final class SocketWriteTask extends Task {

    public final FileTransfer session;

    public SocketWriteTask(@NonNull final String name, @NonNull final FileTransfer session) {
        super(name, true);
        this.session = session;
    }

    @Override
    public long execute() {
        try {
            // Signal arguments are passed unchanged to the session writer.
            session.writer.writeSignal(2, 0, false);
        } catch (IOException e) {
            session.fail(e);
        }
        // minus one is returned on both success and failure, so the task is never rescheduled.
        return -1L;
    }
}
