package unnamed;

import java.security.cert.X509Certificate;

/**
 * Maps one certificate to another and may return null.
 */
public interface CertificateTransformer {
    @Nullable2
    X509Certificate transform(@NonNull2 X509Certificate x509Certificate);
}
