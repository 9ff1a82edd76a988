/*
 * Result provider exposing input and output sources, an output sink and a status, and able to
 * write to an OutputTarget.
 */
package unnamed;

import java.io.IOException;

public interface ConnectionHandler extends ResultProvider {
    CacheStore.Entry getInputSource();

    ByteBlock getOutputSink();

    int getStatus();

    void writeTo(OutputTarget outputTarget) throws IOException;

    CacheStore.Entry getOutputSource();
}
