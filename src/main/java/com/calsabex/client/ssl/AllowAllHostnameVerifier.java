/*
 * Hostname verifier that hands each check to the platform's default HttpsURLConnection verifier
 * and returns that verifier's answer unchanged.
 */
package com.calsabex.client.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        // The default verifier is fetched again on every call, so a later change to that default
        // takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
