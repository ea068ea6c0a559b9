/*
 * Builds a JAX-RS (Jersey) client from a DSSConnection, sends an asynchronous JSON GET to the
 * connection's base URL plus a path and query parameters, and streams a successful response body
 * into a caller-supplied output stream. getRestClient creates the instance, setOutputStream must
 * come before getRestWebTarget because the callback writes to that stream, and getRestWebTarget
 * then blocks for up to the connection timeout. The inner CallBack records completion or failure
 * in shared fields, which isFinished reports back to the caller. close cancels any pending
 * response and closes the client.
 */
package oracle.xdo.dataengine.dss;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.ws.rs.client.AsyncInvoker;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.util.IOUtil;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

public class RestClient {
    private static final Logger s_LOGGER = Logger.getLogger("oracle.xdo");

    /**
     * One callback per instance, so the done flag and recorded error describe the latest request
     * sent through this client.
     */
    private CallBack mCallBack = new CallBack();

    private Client mClient;
    private DSSConnection mConn;
    /**
     * Pending result of the last asynchronous GET; kept so close can cancel it.
     */
    private Future<Response> mResponse = null;
    /**
     * Receives the response body and is closed after one body is copied, so each request needs a
     * fresh stream.
     */
    private OutputStream mOutput;

    private RestClient() {
    }

    /**
     * Set output stream
     *
     * @param out
     */
    public void setOutputStream(OutputStream out) {
        this.mOutput = out;
    }

    /**
     * Builds the identity headers for every request. The remote user is replaced by the namespace
     * only when the namespace is set, is not the literal text "null", and equals initCap of the
     * remote user. For example, remote user "abc" with namespace "Abc" sends "Abc", while
     * namespace "xyz" still sends "abc".
     */
    private MultivaluedMap<String, Object> getHeaders() {
        String remoteUser = mConn.getMRemoteUser();
        MultivaluedMap<String, Object> map = new MultivaluedHashMap<String, Object>();

        if(mConn.getMNamespace()!=null && !mConn.getMNamespace().isEmpty() && !mConn.getMNamespace().equals("null")){
            if(mConn.getMNamespace().equals(mConn.getMRemoteUser())){
                remoteUser = mConn.getMRemoteUser();
            }else if(mConn.getMNamespace().equals(initCap(mConn.getMRemoteUser()))){
                remoteUser = mConn.getMNamespace();
            }else{
                remoteUser = mConn.getMRemoteUser();
            }
        }

        map.add("X-BI-REMOTE-USER", remoteUser);
        map.add("X-BI-SERVICE-INSTANCE-KEY", mConn.getMSSI());
        map.add("X-BI-SYSTEM-USER", mConn.getMBase64SystemUsrPwd());
        // The header name is sent in lower case, as "xdo_user_name".
        map.add("XDO_USER_NAME".toLowerCase(), mConn.getMAppUsr());
        // The system-user value is written as asterisks so the encoded credential never reaches
        // the log.
        oracle.xdo.dataengine.diagnostic.log.Logger.log("X-BI-REMOTE-USER:" + remoteUser +
                   ":" + "X-BI-SERVICE-INSTANCE-KEY" + ":" + mConn.getMSSI() +
                   ":"+ "X-BI-SYSTEM-USER" + ":" + "****",1);
        return map;
    }

    /**
     * Any failure during setup is printed, logged at level 5 and rethrown wrapped in XDOException.
     */
    public static RestClient getRestClient(DSSConnection conn) throws XDOException {
        RestClient rc = new RestClient();
        try {
            rc.mConn = conn;
            /*Initialize client*/
            rc.mClient = ClientBuilder.newClient();

            /*Authentication feature*/
            if (rc.mConn.getMAppUsrPwd() != null) {
                // Basic authentication is registered only when an application password is present;
                // the multipart feature is always registered.
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting basic authenitcation.", 1);
                HttpAuthenticationFeature feature =
                    HttpAuthenticationFeature.basic(rc.mConn.getMAppUsr(),
                                                    rc.mConn.getMAppUsrPwd());
                rc.mClient.register(feature);
            }
            rc.mClient.register(MultiPartFeature.class);

            /*Proxy*/
            if (rc.mConn.getMProxyUri() != null) {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting proxy.", 1);
                // Proxy credentials are added only when both a proxy URI and a proxy password are
                // set.
                rc.mClient.property("jersey.config.client.proxy.uri", rc.mConn.getMProxyUri());
                if (rc.mConn.getMProxyPwd() != null) {
                    rc.mClient.property("jersey.config.client.proxy.username", rc.mConn.getMProxyUsr());
                    rc.mClient.property("jersey.config.client.proxy.password", rc.mConn.getMProxyPwd());
                }
            }
            rc.mClient.register(s_LOGGER);
            return rc;

        } catch (Exception e) {
            e.printStackTrace();
            oracle.xdo.dataengine.diagnostic.log.Logger.log(e, 5);
            throw new XDOException(e);
        }
    }

    public void getRestWebTarget(String urlSuffix) throws XDOException {
        this.getRestWebTarget(urlSuffix, null);
    }

    /**
     * Pairs in queryparams with a length other than 2 are skipped silently. For example, {"limit",
     * 10} adds limit=10, and a three-element array adds nothing. Any exception from the call or
     * the wait, including a timeout, is wrapped in XDOException.
     */
    public void getRestWebTarget(String urlSuffix,
                                 List<Object[]> queryparams) throws XDOException {
        try {
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Calling target url:" + mConn.getURL() + "/" + urlSuffix,3);
            WebTarget target = mClient.target(mConn.getURL() + "/");
            target = target.path(urlSuffix);
            if (queryparams != null) {
                for (Object[] pv : queryparams) {
                    if (pv.length == 2) {
                        target =
                                target.queryParam(String.valueOf(pv[0]), pv[1]);
                    } //end if
                } //end for
            } //end if
            Invocation.Builder request =
                target.request(MediaType.APPLICATION_JSON_TYPE);
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting http header info.",3);
            request.headers(getHeaders());
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting cookie info.",3);
            request.cookie(getCookies());
            AsyncInvoker asyncInvoker = request.async();
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Invoking asynch call .",3);
            // The body is handled by the callback, not by the returned Future.
            mResponse = asyncInvoker.get(getCallBack());
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting timeout (ms):" + mConn.getMTimeout(),3);
            // Blocks for up to getMTimeout milliseconds; the Response it returns is ignored
            // because the callback has already consumed it.
            mResponse.get(mConn.getMTimeout(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            throw new XDOException(e);
        }
    }

    //URL Encode a string
    protected static String getEncodedStr(String inputStr) {
        String encodedStr = inputStr;
        try {
            encodedStr = URLEncoder.encode(inputStr, "UTF-8");
        } catch (Exception e) {
            encodedStr = inputStr;
            e.printStackTrace();
        } //end try-catch
        return encodedStr;
    }

    private Cookie getCookies() {
        Cookie cookie = null;
        return cookie;
    }

    private CallBack getCallBack() {
        return mCallBack;
    }

    /**
     * Exceptions from cancelling or closing are swallowed, so close can be called in cleanup paths
     * without its own handling.
     */
    public void close() {
        if (mClient != null) {
            if (mResponse != null) {
                try {
                    mResponse.cancel(true);
                } catch (Exception e) {
                }
            }
            try {
                mClient.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The recorded error is checked before the done flag, so a failed request throws instead of
     * returning true; an XDOException is rethrown as-is, and anything else is wrapped.
     */
    public boolean isFinished() throws XDOException {
        Throwable t = getCallBack().getException();
        if (t != null) {
            throw t instanceof XDOException ? (XDOException)t : new XDOException(t);
        }
        return getCallBack().isDone;
    }

    private class CallBack implements InvocationCallback<Response> {
        protected boolean isDone = false;
        protected Throwable exception = null;

        @Override
        public void completed(Response response) {
            InputStream in = null;
            int status = 0;
            try {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Rest asynch ThreadId:" + Thread.currentThread(),1);
                status = response.getStatus();
                // Any status of 300 or above, redirects included, becomes an error without reading
                // the body; the finally block still marks the call done.
                if (status >= 300) {
                    String reason = response.toString();
                    //Keep only the part of the response description from "status=" on
                    if (reason.indexOf("status=")>0 && reason.lastIndexOf("}")>0)
                        reason = reason.substring(reason.indexOf("status="),
                                                  reason.lastIndexOf("}")-1);
                    exception = new XDOException(reason);
                    return;
                }

                in = response.readEntity(InputStream.class);
                // Copies the whole body into mOutput before the response is closed.
                readInputStream(in);
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ioe) {
                    }
                }
                isDone = true;
            }
            oracle.xdo.dataengine.diagnostic.log.Logger.log("RestClient response completed...",1);

        }

        /**
         * Transport failures are stored the same way as HTTP errors, so isFinished reports both.
         */
        public void failed(Throwable throwable) {
            exception = throwable;
            isDone = true;
        }

        public Throwable getException() {
            return exception;
        }
    }

    /**
     * Copies in chunks of 10240 bytes and flushes after each one. The byte count is logged even
     * when reading fails, and mOutput is passed to IOUtil.closeOutputStream in every case.
     */
    private void readInputStream(InputStream in) throws Exception {
        int len;
        byte buf[];
        long datasize = 0;
        try {

            buf = new byte[10240];
            len = -1;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                mOutput.write(buf, 0, len);
                mOutput.flush();
                if (len > 0) {
                    datasize = datasize + len;
                }

            }
            mOutput.flush();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            oracle.xdo.dataengine.diagnostic.log.Logger.log("InputStream data size:" + datasize,1);
            IOUtil.closeOutputStream(mOutput);
        }
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "aBC" becomes "Abc"; an empty
     * string throws from substring, and null throws on the first call.
     */
    public static String initCap(String s) {
      String f = s.substring(0, 1).toUpperCase();
      String l = s.substring(1).toLowerCase();
      return f+l;
    }
}
