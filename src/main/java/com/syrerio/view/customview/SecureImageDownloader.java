/*
 * Image downloader for Universal Image Loader that opens each image URL itself, with a 5 second
 * connect timeout and a 20 second read timeout. HTTPS connections get a fresh TLSSocketFactory
 * before any data is read. The response is returned as a stream buffered with the base class's
 * buffer size.
 */
package com.syrerio.view.customview;

import android.content.Context;

import com.syrerio.view.webservice.TLSSocketFactory;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SecureImageDownloader extends BaseImageDownloader {
    /**
     * Given in milliseconds, the unit HttpURLConnection timeouts expect.
     */
    private static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5000;
    private static final int DEFAULT_HTTP_READ_TIMEOUT = 20000;
    private final int connectTimeout;
    private final int readTimeout;

    public SecureImageDownloader(Context context) {
        this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    private SecureImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        initSSLSocketFactory();
    }


    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            // A malformed URI is logged and rethrown, so the image loader sees the failure.
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        }
        HttpURLConnection conn = null;
        if(url!=null){
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        }
        if (conn instanceof HttpsURLConnection) {
            SSLSocketFactory connectionFactory;
            try {
                // A new factory is built for each request; if building it fails, the exception is
                // only logged and the connection keeps its default socket factory.
                connectionFactory = new TLSSocketFactory();
                ((HttpsURLConnection)conn).setSSLSocketFactory(connectionFactory);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (conn != null) {
            // getInputStream opens the connection, and any IOException it throws on failure passes
            // on to the caller.
            return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
        } else {
            InputStream is = new InputStream() {
                @Override
                public int read() {
                    return -1;
                }
            };
            return is;
        }

    }

    private void initSSLSocketFactory() {
    }
}
