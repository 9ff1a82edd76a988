package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Hooks for TLS extension setup on a socket; callers check isAvailable before relying on the other
 * methods.
 */
public interface TlsExtensionHandler {
    boolean supportsTlsExtensions(
            @NonNull2 SSLSocket socket);

    boolean isAvailable();

    @Nullable2
    String getSelectedProtocol(
            @NonNull2 SSLSocket socket);

    void configureTlsExtensions(
            @NonNull2 SSLSocket socket,
            @Nullable2 String hostname,
            @NonNull2 List<? extends ProtocolEntry> protocolList);
}
