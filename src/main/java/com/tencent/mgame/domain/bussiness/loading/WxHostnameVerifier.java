/*
 * Hostname check for httpGet that delegates each call to HttpsURLConnection's default verifier, so
 * it accepts what the default accepts.
 */
package com.tencent.mgame.domain.bussiness.loading;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class WxHostnameVerifier implements HostnameVerifier {

    public boolean verify(String s, SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }

}
