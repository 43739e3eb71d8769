/*
 * Builds URL query strings from a map, and provides an X509TrustManager that hands every check to
 * the platform's default X509 trust manager, loaded on first use.
 */
package com.ucweb.union.net.util;

import com.ucweb.union.base.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class FormEncoder {
    
    /**
     * Pairs come out in the map's iteration order, joined by "&"; keys are appended as they are
     * and only values are URL-encoded, e.g. {"a":"x y","b":""} with UTF-8 gives "a=x+y".
     */
    public static String buildQuery(Map<String, String> params, Charset encoding) throws UnsupportedEncodingException {
        
        if (params.isEmpty()) {
            return "";
        }
        
        final StringBuilder sb = new StringBuilder();
        
        {
            // This flag means "something has been appended already". It decides whether
            // the "&" separator goes before the next pair.
            boolean appended = false;
            
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                
                // Pairs with an empty key or value are dropped entirely, so an all-empty map of
                // entries yields "" just as an empty map does.
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                    continue;
                }
                
                if (appended) {
                    sb.append("&");
                } else {
                    appended = true;
                }
                
                sb.append(key).append("=").append(URLEncoder.encode(value, encoding.name()));
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Calls are passed to the first X509TrustManager that the default TrustManagerFactory gives
     * when it is initialised with a null KeyStore, which means the platform's default certificate
     * store.
     */
    public static final class PlatformTrustManager implements X509TrustManager {
        private X509TrustManager platformManager;
        
        private X509TrustManager getPlatformManager() throws CertificateException {
            // The manager is looked up once and cached; when the lookup fails nothing is cached,
            // so the next call tries again.
            if (platformManager == null) {
                try {
                    final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    for (final TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            platformManager = (X509TrustManager) manager;
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    throw new CertificateException(e);
                }
                if (platformManager == null) {
                    // Throwing here makes client and server checks fail instead of running without
                    // a trust manager.
                    throw new CertificateException("no X509TrustManager available");
                }
            }
            return platformManager;
        }
        
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getPlatformManager().checkClientTrusted(chain, authType);
        }
        
        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getPlatformManager().checkServerTrusted(chain, authType);
        }
        
        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            try {
                return getPlatformManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // Failing to load the platform manager yields an empty issuer list instead of an
                // exception, since this method cannot throw CertificateException.
                return new X509Certificate[0];
            }
        }
    }
}
