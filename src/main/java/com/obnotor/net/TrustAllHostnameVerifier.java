/*
 * Checks hostnames by handing every call to the default HttpsURLConnection verifier, captured once
 * when the class loads, and returning its answer unchanged.
 */
package com.obnotor.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier extends Object implements HostnameVerifier{

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostname, sslSession);
    }
}
