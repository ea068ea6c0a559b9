/*
 * Opens a client connection to a host over plain HTTP or TLS, optionally through the JVM's HTTP
 * proxy, and exposes its input and output streams. The static createSocket sets the destination,
 * default ports and timeout, consults ProxyHandler and the http.proxy* system properties, then
 * builds either a plain socket or an SSL context plus an SSL socket. For TLS through a proxy, it
 * first opens a CONNECT tunnel and layers the SSL socket over it. If a handshake fails for lack of
 * a trusted certificate and the caller supplied none, the server chain is saved as PEM text and
 * canRetry() reports it.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.cert.X509Certificate;

import oracle.security.pki.OraclePKIProvider;
import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.common.security.https.HttpsInputStream;
import oracle.xdo.dataengine.datasource.http.ProxyHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class Socket {
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds, on the proxy and
     * destination sockets. createSocket replaces it only with a positive value.
     */
    protected int mTimeout = 60000;
    protected java.net.Socket mProxysocket = null;
    protected java.net.Socket mSocket = null;
    protected boolean mUseProxy = false;

    /**
     * Set by setProxy only when http.proxyHost and http.proxyPort are both non-empty. This flag,
     * not mUseProxy, decides whether connections go through the proxy.
     */
    protected boolean mProxy = false;
    protected String mProxyUsername;
    protected String mProxyPassword;
    protected String mProxyHost;
    protected int mProxyPort;
    protected String m_proxyConnectStr = "";
    protected InputStream mProxyInput;
    protected OutputStream mProxyOutput;

    protected String mDestHost;
    protected int mDestPort;
    protected URL mDestUrl;

    protected InputStream mInput;
    protected OutputStream mOutput;

    protected String mProtocol;
    protected SocketFactory mSocketFactory;
    /**
     * PEM certificates supplied by the caller. When there are any, they form the trust store and
     * checkCertSaved captures nothing.
     */
    protected Vector<String> mCertificate = new Vector<String>();
    protected TrustManagerFactory mTrustManagerFactory;
    protected SSLContext mSSLContext;
    protected TrustManagerCertificates mTrustMgrCertificate;
    protected List<String> mServerCertificates = new ArrayList<String>();
    /**
     * Becomes true once at least one server certificate has been captured after a trust failure.
     * createSocket then returns the closed socket instead of throwing.
     */
    protected boolean mCanRetry = false;
    protected Exception mSocketExcp;

    protected Socket() {

    }

    /**
     * Opens a TCP connection to the proxy and sends an HTTP/1.0 CONNECT request for
     * mDestHost:mDestPort. The request carries optional Basic credentials, Host, source host and
     * IP, and User-Agent headers, and a blank line ends the header block. When mProxy is false,
     * nothing is opened and the current mProxysocket is returned.
     */
    private java.net.Socket createProxyTunnel() throws XDOException {
        Logger.log("start createProxyTunnel()", 3);

        if (mProxy) {
            SocketAddress sockaddr = null;

            StringBuffer proxyStr = new StringBuffer();

            try {

                sockaddr = new InetSocketAddress(mProxyHost, mProxyPort);
                mSocketFactory = SocketFactory.getDefault();
                mProxysocket = mSocketFactory.createSocket();
                mProxysocket.connect(sockaddr, mTimeout);
                mProxysocket.setSoTimeout(mTimeout);

                proxyStr.append("CONNECT " + mDestHost + ":" + mDestPort
                        + "  HTTP/1.0\r\n");

                if (mProxyUsername != null && mProxyPassword != null) {
                    // Basic credentials are the Base64 of "user:password"; for user "u" and
                    // password "p" that is "dTpw". The header is added only when both values are
                    // set.
                    proxyStr.append("Proxy-Authorization: Basic "
                            + Base64.getEncoder().encodeToString((mProxyUsername + ":" + mProxyPassword).getBytes()) + "\r\n");
                }

                // The port is appended to Host only when it is positive, which createSocket's
                // defaults make the normal case.
                proxyStr.append("Host: "
                        + mDestHost
                        + ((mDestPort > 0) ? ":" + mDestPort
                                : "") + "\r\n");

                String[] localDetail = getLocalHostDetails();
                if (localDetail != null) {
                    proxyStr.append("X-BIP-Source-Host: "
                            + localDetail[0]
							+ "\r\n");
                   proxyStr.append("X-BIP-Source-IP: "
                           + localDetail[1]
						   + "\r\n");
				}

                proxyStr.append("User-Agent: Oracle Analytics Publisher\r\n");

                proxyStr.append("\r\n");

                m_proxyConnectStr = proxyStr.toString();

                // credentials are masked in the log output
                Logger.log("proxy tunnel details:" + m_proxyConnectStr.replaceAll(
                        "Proxy-Authorization: Basic [^\\r\\n]*", "Proxy-Authorization: Basic xxxxxxxx"),
                        1);

                mProxyInput = mProxysocket.getInputStream();
                mProxyOutput = mProxysocket.getOutputStream();
                mProxyOutput.write(m_proxyConnectStr.getBytes());
                mProxyOutput.flush();
               // Only a 200 status is logged as success; the tunnel socket is returned whatever
               // status was read.
               int responseCode = new SocketResponse().getStatusCode(
                        mProxyInput, mTimeout, 100);
               if (responseCode == 200) {
                   Logger.log("Proxy connection successful.");
			   }
                return mProxysocket;
            }
            catch (Exception e) {
                // Any failure, including connect and read timeouts, is wrapped in XDOException. A
                // partly opened proxy socket is left for close() to release.
                throw new XDOException(e);
            }

        }

        return mProxysocket;
    }

    /**
     * Only the http.* proxy properties are used, even for HTTPS destinations; the https.* values
     * are just logged. A non-numeric http.proxyPort makes parseInt throw NumberFormatException,
     * which createSocket wraps.
     */
    private void setProxy() {
        Logger.log("Socket:http.proxyHost:" + System.getProperty("http.proxyHost")
                    + ":http.proxyPort:" + System.getProperty("http.proxyPort")
                    + ":https.proxyHost:" + System.getProperty("https.proxyHost")
                    + ":https.proxyPort:" + System.getProperty("https.proxyPort")
                    + ":https.nonProxyHosts:" + System.getProperty("https.nonProxyHosts")
                    + ":http.nonProxyHosts:" + System.getProperty("http.nonProxyHosts"), 3);

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (proxyHost != null && !proxyHost.equals("") && proxyPort != null && !proxyPort.equals("")) {
            mProxy = true;
            mProxyHost = proxyHost;
            mProxyPort = Integer.parseInt(proxyPort);
        
            if ((System.getProperty("http.proxyUser"))!=null &&  !(System.getProperty("http.proxyUser").isEmpty())) 
                mProxyUsername = System.getProperty("http.proxyUser");
            if ((System.getProperty("http.proxyPass"))!=null &&  !(System.getProperty("http.proxyPass").isEmpty())) 
                mProxyPassword = System.getProperty("http.proxyPass"); 
        }
    }

    /**
     * Collects each PEM block in a file into p_CACerts, including both marker lines, with every
     * line ending in "\n". A marker must match a whole line, ignoring letter case but not
     * surrounding spaces. An END without a preceding BEGIN is ignored, and a block still open at
     * end of file is dropped. Errors are logged and rethrown as XDOException, and the reader is
     * closed in every case.
     */
    public static void readCertificate(String p_CACertFile, Vector p_CACerts) throws XDOException {
        String buffer = null;
        boolean readingCert = false;
        StringBuffer tempCert = null;
        BufferedReader certReader = null;

        try {
            certReader = new BufferedReader(new FileReader(p_CACertFile));
            while ((buffer = certReader.readLine()) != null) {
                if (buffer.equalsIgnoreCase(
                        "-----BEGIN CERTIFICATE-----")) {
                    tempCert = new StringBuffer();
                    readingCert = true;
                }

                if (readingCert)
                    tempCert.append(buffer + "\n");

                if (buffer.equalsIgnoreCase(
                        "-----END CERTIFICATE-----")) {
                    if (readingCert && tempCert != null)
                        p_CACerts.addElement(tempCert.toString());

                    readingCert = false;
                }
            }
        } catch (Exception e) {
            Logger.log(e, 5);
            throw new XDOException(e);
        } finally {
            if (certReader != null)
                try { certReader.close(); } catch (Exception e2) {}
        }
    }
    
    /**
     * Returns {hostName, hostAddress} for the local host. If the lookup fails or either value is
     * empty, the array keeps its two null entries, so the result itself is never null.
     */
    private String[] getLocalHostDetails()
    {
        String[] local = new String[2];
        try
        {
        String hostAddress = InetAddress.getLocalHost().getHostAddress();
        String hostName = InetAddress.getLocalHost().getHostName();
           
        if (hostAddress != null && !hostAddress.isEmpty() && hostName != null && !hostName.isEmpty()) {
            local = new String[] {hostName, hostAddress};
        }
        }
        catch (Exception e)
        {
        }
        return local;
        
    }

    /**
     * Both branches turn on HTTPS endpoint identification before the handshake, so the server
     * certificate must match mDestHost. With a proxy, the SSL socket wraps the tunnelled
     * connection with autoClose true, so closing it also closes the tunnel. Without a proxy, it
     * connects directly using the timeout. The handshake is started explicitly, so trust failures
     * show up here and not on the first read.
     */
    private void createSSLSocket(SSLSocketFactory socketFactory)
            throws Exception {

        SocketAddress sockaddr = null;

        try {

            if (mProxy) {

                createProxyTunnel();

                mSocket = socketFactory.createSocket(mProxysocket,
                        mDestHost, mDestPort, true);

                mSocket.setSoTimeout(mTimeout);

                SSLParameters tunnelParams = ((SSLSocket) mSocket).getSSLParameters();
                tunnelParams.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) mSocket).setSSLParameters(tunnelParams);

                ((SSLSocket) mSocket).startHandshake();

                Logger.log("SSLSocket through tunnel handshake successful",
                        3);
                mInput = mSocket.getInputStream();
                mInput = new HttpsInputStream(mInput);

                mOutput = mSocket.getOutputStream();

            }
            else {

                Logger.log("Create SSLsocket connection:" + mDestHost + ":"
                        + mDestPort, 3);

                sockaddr = new InetSocketAddress(mDestHost, mDestPort);
                mSocket = socketFactory.createSocket();
                SSLParameters sslParams = ((SSLSocket) mSocket).getSSLParameters();
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                ((SSLSocket) mSocket).setSSLParameters(sslParams);
                mSocket.connect(sockaddr, mTimeout);
                mSocket.setSoTimeout(mTimeout);

                ((SSLSocket) mSocket).startHandshake();

                Logger.log("SSLSocket handshake successful", 3);
                mInput = mSocket.getInputStream();
                mInput = new HttpsInputStream(mInput);

                mOutput = mSocket.getOutputStream();

            }
            mSocketFactory = socketFactory;
        }
        catch (Exception e) {
            // A trust failure triggers capture of the server chain for a possible retry. The
            // socket is closed and the exception rethrown either way, and createSocket decides
            // whether to throw it.
            if (e.getMessage() != null && e.getMessage()
                    .contains("No trusted certificate found")) {
                checkCertSaved();
            }
            this.close();
            throw e;
        }

    }

    /**
     * With a proxy, the plain socket connects straight to the proxy host and port, with no CONNECT
     * exchange. Any failure closes whatever was opened and is wrapped in XDOException.
     */
    private void createPlainSocket() throws XDOException {

        SocketAddress sockaddr = null;

        try {

            if (mProxy) {

                Logger.log("Create proxy socket connection:" + mProxyHost + ":"
                        + mProxyPort, 3);

                sockaddr = new InetSocketAddress(mProxyHost, mProxyPort);
                mSocketFactory = SocketFactory.getDefault();
                mSocket = mSocketFactory.createSocket();

            }
            else {

                Logger.log("Create socket connection:" + mDestHost + ":"
                        + mDestPort, 3);

                sockaddr = new InetSocketAddress(mDestHost, mDestPort);
                mSocketFactory = SocketFactory.getDefault();
                mSocket = mSocketFactory.createSocket();

            }
            mSocket.connect(sockaddr, mTimeout);
            mSocket.setSoTimeout(mTimeout);

            mInput = mSocket.getInputStream();

            mOutput = mSocket.getOutputStream();

        }
        catch (Exception e) {
            this.close();
            throw new XDOException(e);
        }
    }

    /**
     * A destPort below 1 becomes 443 for "https" and 80 otherwise; for example, destPort 0 with
     * "http" gives 80. The protocol is compared without regard to letter case. A protocol other
     * than http or https opens no connection and returns a socket whose streams are null.
     */
    public static Socket createSocket(boolean useSystemProxy, String protocol,
            String destHost, int destPort, int timeout,
            Vector<String> certificate)
            throws XDOException {

        Socket socket = null;

        try {

            socket = new Socket();

            socket.mProtocol = protocol;

            if (certificate != null && certificate.size() > 0)
                socket.mCertificate.addAll(certificate);

            socket.mUseProxy = useSystemProxy;

            socket.mDestHost = destHost;
            if (socket.mProtocol.toLowerCase().equals("https")) {
                if (destPort < 1) {
                    socket.mDestPort = 443;
                }
                else {
                    socket.mDestPort = destPort;
                }
            }
            else {
                if (destPort < 1) {
                    socket.mDestPort = 80;
                }
                else {
                    socket.mDestPort = destPort;
                }
            }

            if (timeout > 0)
                socket.mTimeout = timeout;

            // Stop using the system proxy if the host is in the no-proxy list
            if( ProxyHandler.checkProxyReqd((destHost.toLowerCase()))) {
            if (useSystemProxy) {
                socket.mUseProxy=true;
                socket.setProxy(); // system proxy setting
            }
            } else {
       		    socket.mUseProxy=false;
        		socket.mProxy=false;            
            }
           if (socket.mProtocol.toLowerCase().equals("http")) {

                Logger.log("create plain socket", 3);
                socket.createPlainSocket();

            }
            else if (socket.mProtocol.toLowerCase().equals("https")) {

                Logger.log("Socket create SSL socket with certificate",
                        3);
                socket.createSSLContext();
                SSLSocketFactory sslSocketFactory = socket.mSSLContext.getSocketFactory();
                socket.createSSLSocket(sslSocketFactory);

            }
        }
        catch (Exception e) {
            // On failure, the exception is kept in mSocketExcp and the socket is closed. If a
            // server chain was captured, the closed socket is returned so the caller can read
            // getServerCertificates() and try again. Otherwise the exception is rethrown, wrapped
            // unless it is already an XDOException.
            socket.mSocketExcp = e;
            socket.close();
            if (!socket.mCanRetry) {
                if (e instanceof XDOException)
                    throw (XDOException)e;
                else
                    throw new XDOException(e);
            }
        }
        return socket;
    }

    /**
     * Checks the validity period of each certificate the peer presented and throws if any is
     * expired or not yet valid.
     */
    private static void verifyPeerCertChain(SSLSocket socket)
            throws Exception, SSLException {
        X509Certificate[] peerCerts;

        peerCerts = socket.getSession().getPeerCertificateChain();

        for (int i=0; i<peerCerts.length; i++) {
            peerCerts[i].checkValidity();
        }
    }

    /**
     * Valid only for https sockets; for a plain socket the cast throws ClassCastException.
     */
    public SSLSocket getSSL() {
        return (SSLSocket)this.mSocket;
    }

    public java.net.Socket get() {

        return this.mSocket;
    }

    public SocketFactory getSocketFactory() {

        return this.mSocketFactory;
    }

    public InputStream getInputStream() {
        return this.mInput;
    }

    public OutputStream getOutputStream() {
        return this.mOutput;
    }

    /**
     * The tunnel is closed before the main socket. Each close is guarded on its own, so one
     * failure does not stop the others.
     */
    public void close() {

        closeProxy();
        closeSocket();
    }

    private void closeProxy() {
        try {
            if (this.mProxyInput != null)
                this.mProxyInput.close();
            // A field is cleared only when its close did not throw, because the assignment follows
            // the close inside the same try.
            this.mProxyInput = null;
        }
        catch (Exception e) {
        }

        try {
            if (this.mProxyOutput != null)
                this.mProxyOutput.close();
            this.mProxyOutput = null;
        }
        catch (Exception e) {
        }
        try {

            if (this.mProxysocket != null)
                this.mProxysocket.close();
            this.mProxysocket = null;
        }
        catch (Exception e) {
        }
    }

    private void closeSocket() {
        try {
            if (this.mInput != null)
                this.mInput.close();
            this.mInput = null;
        }
        catch (Exception e) {
        }
        try {
            if (this.mOutput != null)
                this.mOutput.close();
            this.mOutput = null;
        }
        catch (Exception e) {
        }
        try {

            if (this.mSocket != null)
                this.mSocket.close();
            this.mSocket = null;
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns a new SunX509 factory, also stored in mTrustManagerFactory, or null when that
     * algorithm is unavailable. createSSLContext builds its own factory instead of using this one.
     */
    protected TrustManagerFactory getTrustManagerFactory() {
        try {
            mTrustManagerFactory = TrustManagerFactory
                    .getInstance("SunX509");
        }
        catch (Exception e) {
            return null;
        }
        return mTrustManagerFactory;
    }

    /**
     * Builds an in-memory key store holding only the caller's certificates. It then builds an
     * SSLContext whose one trust manager wraps the SunX509 manager for that store in
     * TrustManagerCertificates, which keeps the server chain for checkCertSaved. It also sets
     * JVM-wide trust store and key store system properties, which affect every later connection in
     * the process.
     */
    @SuppressWarnings("deprecation")
	private void createSSLContext() throws XDOException {
        try 
        {
            String truststorePath = System.getProperty("javax.net.ssl.trustStore");
            if(truststorePath == null)
                System.setProperty("javax.net.ssl.trustStore","/tmp/trustStore4519400698574106353.jks");
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
            System.setProperty("javax.net.ssl.keyStoreType", "JKS");

            // The OraclePKI provider is registered once per JVM; later calls find it and skip this
            // step.
            if (Security.getProvider("OraclePKI") == null) {
                Security.addProvider(new OraclePKIProvider());
            }

            String keytype = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keytype);
            // Loading with null creates an empty store, so only the certificates added below back
            // the SunX509 trust manager.
            keyStore.load(null);
            CertificateFactory certFact = CertificateFactory
                    .getInstance("X.509");

            for (int i = 0; i < mCertificate.size(); i++) {
                // Each PEM string is turned into bytes as ISO-8859-1. Its subject DN is used as
                // the alias, so of two certificates with the same subject only the later one is
                // kept.
                Certificate cert = certFact.generateCertificate(
                        new ByteArrayInputStream(
                                mCertificate.elementAt(i).getBytes("iso8859_1")));
                keyStore.setCertificateEntry(((java.security.cert.X509Certificate)cert).getSubjectDN().toString(),cert);
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance("SunX509");
            trustManagerFactory.init(keyStore);
            // Only the first trust manager from the factory is used.
            X509TrustManager defaultTrustManager = (X509TrustManager)trustManagerFactory.getTrustManagers()[0];

            mTrustMgrCertificate = new TrustManagerCertificates(defaultTrustManager);
            mSSLContext = SSLContext.getInstance("SSL");
            mSSLContext.init(null, new TrustManager[]{ mTrustMgrCertificate }, new SecureRandom());
        }
        catch (Exception e) {
            Logger.log(e, 5);
            throw new XDOException(e);
        }
    }

    /**
     * Runs after a trust failure and does nothing when the caller supplied certificates, so a
     * retry is offered only for a first attempt without them. Each certificate in the recorded
     * chain is Base64-encoded between PEM markers with CRLF line ends. A certificate that fails to
     * encode is skipped, and mCanRetry is set once any one succeeds.
     */
    private void checkCertSaved() {
        if (mCertificate.size() != 0)
            return;

        java.security.cert.X509Certificate[] chain = mTrustMgrCertificate.chain;
        if (chain == null || chain.length == 0) {
            Logger.log("server coulld not pass certificate chain", 3);
            return;
        }
        Logger.log("Server sent " + chain.length + " certificate(s):", 3);

        for (int i = 0; i < chain.length; i++) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("-----BEGIN CERTIFICATE-----\r\n");
                sb.append(Base64Util.encode(chain[i].getEncoded()));
                sb.append("\r\n-----END CERTIFICATE-----\r\n");
                mServerCertificates.add(sb.toString());
                mCanRetry = true;
            } catch (Exception ce) {

            }
        }
    }

    /**
     * Returns the live list, not a copy. It stays empty unless checkCertSaved captured a chain.
     */
    public List<String> getServerCertificates() {
        return mServerCertificates;
    }

    public boolean canRetry() {
        return mCanRetry;
    }

    public SSLContext getSslContext() {
        return mSSLContext;
    }
}
