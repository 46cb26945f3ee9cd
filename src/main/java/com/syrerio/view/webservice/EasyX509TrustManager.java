/*
 * Wraps the platform's X.509 trust manager for a given key store and forwards each check to it.
 * When a server presents a lone certificate, it adds an explicit validity-period check first. The
 * wrapped manager is chosen once in the constructor and shared by all three methods.
 */
package com.syrerio.view.webservice;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509TrustManager that checks chains with the platform trust manager built from the given key
 * store (null: the system store); a single certificate must also be within its validity period.
 */
public class EasyX509TrustManager implements X509TrustManager {

    private X509TrustManager standardTrustManager = null;

    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted certificates.
        factory.init(keystore);
        TrustManager[] trustmanagers = factory.getTrustManagers();
        if (trustmanagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager is kept. The cast expects the default algorithm to yield an
        // X509TrustManager; otherwise a ClassCastException leaves the constructor.
        this.standardTrustManager = (X509TrustManager) trustmanagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if ((certificates != null) && (certificates.length == 1)) {
            // Throws CertificateExpiredException or CertificateNotYetValidException for a
            // certificate outside its dates, before the platform check runs.
            certificates[0].checkValidity();
            standardTrustManager.checkServerTrusted(certificates, authType);
        } else {
            // Null chains and chains of several certificates are judged by the platform manager
            // alone.
            standardTrustManager.checkServerTrusted(certificates, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.standardTrustManager.getAcceptedIssuers();
    }
}
