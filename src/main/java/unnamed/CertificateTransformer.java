/*
 * Maps a non-null X.509 certificate to another certificate or to null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.security.cert.X509Certificate;

public interface CertificateTransformer {
    @Nullable
    X509Certificate transform(@NonNull X509Certificate x509Certificate);
}
