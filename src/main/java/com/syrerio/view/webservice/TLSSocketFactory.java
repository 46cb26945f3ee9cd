/*
 * Produces SSL sockets from the platform's default TLS context. On each one, it replaces the
 * enabled protocol list with whichever of TLS 1.1, 1.2 and 1.3 the socket supports. Every
 * createSocket overload forwards its arguments to the wrapped factory and passes the result
 * through enableTLSOnSocket, while cipher suite queries go straight to the wrapped factory. An
 * instance can be given to any HTTPS client that accepts an SSLSocketFactory, such as
 * HttpsURLConnection.
 */
package com.syrerio.view.webservice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory that turns on TLS 1.1 and 1.2 on every socket it makes (older Android versions
 * create sockets with them switched off).
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make init use the platform defaults,
        // so server certificates are checked against the default trust store.
        context.init(null, null, null);
        internalSSLSocketFactory = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are left as the wrapped factory reports them; only protocols are changed.
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set here too, before any connect or handshake.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket
        // also closes s.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLSOnSocket(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> enabled = new java.util.ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                // Exact names as JSSE reports them. SSLv3 and TLSv1 are not in the list, so
                // setting the list below disables them.
                if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2") || protocol.equals("TLSv1.3")) {
                    enabled.add(protocol);
                }
            }
            // When the socket supports none of the three, its own default list stays in effect.
            if (!enabled.isEmpty()) {
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }
}
