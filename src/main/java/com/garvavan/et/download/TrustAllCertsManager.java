/*
 * Implements X509TrustManager by forwarding every certificate check and the accepted-issuer list
 * to the platform's default trust manager. The delegate is resolved once, when an instance is
 * built, so a lookup failure surfaces as an IllegalStateException from the constructor.
 */
package com.garvavan.et.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertsManager implements X509TrustManager {

    // Certificate checks are handed to the platform's default trust manager
    private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

    /**
     * Initialising the factory with a null KeyStore makes it use the runtime's default trusted
     * certificates; the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or key store errors are wrapped unchecked, since the lookup runs inside a
            // field initialiser.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager found");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        defaultTrustManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // A chain the default manager does not trust makes this throw CertificateException, which
        // fails the handshake.
        defaultTrustManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
