/*
 * Contract for TLS extensions on a socket: checking support, configuring them with an optional
 * hostname and protocol list, and reading the selected protocol, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsExtensionHandler {
    boolean supportsTlsExtensions(
            @NonNull SSLSocket socket);

    boolean isAvailable();

    @Nullable
    String getSelectedProtocol(
            @NonNull SSLSocket socket);

    void configureTlsExtensions(
            @NonNull SSLSocket socket,
            @Nullable String hostname,
            @NonNull List<? extends ProtocolEntry> protocolList);
}
