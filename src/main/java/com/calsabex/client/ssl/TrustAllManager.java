/*
 * X509 trust manager that delegates both client and server checks to the platform's default trust
 * manager. That manager is looked up afresh on every call from a TrustManagerFactory initialised
 * with a null key store. Any lookup failure surfaces as a CertificateException.
 */
package com.calsabex.client.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array and does not consult the delegate's issuer list.
        return new X509Certificate[0];
    }

    // Validates against the system's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Takes the first X509TrustManager among the factory's managers and skips any other
            // kind.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps factory errors so callers see only the CertificateException that the check
            // methods declare.
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager");
    }
}
