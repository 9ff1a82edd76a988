/*
 * Implements X509TrustManager by handing every call to the platform's default X509 trust manager.
 * Each method fetches that manager anew through platformTrustManager and keeps no state between
 * calls. If no manager can be obtained, the failure is reported as an IllegalStateException.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Provides an {@link X509TrustManager} implementation that checks certificates with the
 * platform's default trust manager.
 */
@SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
public final class NoopTrustManager implements X509TrustManager {

  // One shared empty array is returned whenever the platform reports no issuers.
  @NonNull
  public static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];

  @Override
  public final void checkClientTrusted(@Nullable X509Certificate[] chain,
      @Nullable String authType) throws CertificateException {

    // Validation exceptions from the platform manager reach the caller unchanged.
    platformTrustManager().checkClientTrusted(chain, authType);
  }

  @Override
  public final void checkServerTrusted(@Nullable X509Certificate[] chain,
      @Nullable String authType) throws CertificateException {

    platformTrustManager().checkServerTrusted(chain, authType);
  }

  @NonNull
  @Override
  public final X509Certificate[] getAcceptedIssuers() {

    X509Certificate[] issuers = platformTrustManager().getAcceptedIssuers();
    // A null issuer list becomes the empty array, which keeps the result non-null.
    return issuers != null ? issuers : EMPTY_CERTIFICATES;
  }

  private static X509TrustManager platformTrustManager() {

    try {
      // A new factory is built and initialized on every call, and the result is not cached.
      TrustManagerFactory factory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the system default key store.
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          // The first X509TrustManager the factory returns is used, and any others are ignored.
          return (X509TrustManager) trustManager;
        }
      }
    } catch (GeneralSecurityException e) {
      // Lookup or initialization errors are wrapped in an unchecked exception.
      throw new IllegalStateException(e);
    }
    throw new IllegalStateException("No X509TrustManager available");
  }
}
