/*
 * Wraps the platform TLS socket factory. Every socket is made by a delegate built from the given
 * trust manager, then passed through enableProtocols before it is returned. The cipher suite lists
 * come straight from the delegate.
 */
package com.app.commom_ky.http.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory checking certificates with the given trust manager. It also enables TLSv1.1
 * and TLSv1.2 on every socket, which old Android versions support but leave disabled.
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private static final String[] EXTRA_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and null randomness uses the
        // platform's default source.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableProtocols(Socket socket) {
        // The delegate may hand back a socket that is not an SSLSocket; such a socket is returned
        // unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Only supported protocols are added, because setEnabledProtocols rejects unknown ones
            // with IllegalArgumentException.
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // LinkedHashSet keeps the socket's own order and drops duplicates. For example,
            // enabled [TLSv1] with all three protocols supported becomes [TLSv1, TLSv1.1,
            // TLSv1.2], and a TLSv1.2 that is already on is not listed twice.
            Set<String> enabled = new LinkedHashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : EXTRA_PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // Protocols that were already enabled stay enabled; this step only adds.
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
