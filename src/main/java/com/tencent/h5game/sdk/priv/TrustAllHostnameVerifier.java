/*
 * Checks each hostname by delegating to HttpsURLConnection's default verifier, so it accepts and
 * rejects the same hosts as that default.
 */
package com.tencent.h5game.sdk.priv;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
