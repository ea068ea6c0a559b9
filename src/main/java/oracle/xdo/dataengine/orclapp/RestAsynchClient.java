/*
 * Runs one REST request asynchronously through a JAX-RS (Jersey) client and streams a successful
 * response body into an output stream supplied by the caller. createRestClient builds the client,
 * using a custom executor in offline mode and adding basic authentication when both credentials
 * exist. The caller then sets the output stream and calls connectRestWebTarget, which blocks on
 * the returned Future for up to the inherited timeout. The inner CallBack runs on a client thread,
 * copies the body or records an error, and sets the done flag that isFinished reports, rethrowing
 * any recorded error. close cancels the pending Future and closes the client.
 */
package oracle.xdo.dataengine.orclapp;

import HTTPClient.NVPair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.ws.rs.client.AsyncInvoker;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.rest.CustomClientExecutorService;
import oracle.xdo.servlet.util.IOUtil;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

/**
 * Takes the url, credentials, properties and timeout from RestClient, but sends requests through
 * Jersey's async invoker instead of an HTTPClient connection.
 */
public class RestAsynchClient extends RestClient {

    private static final Logger s_LOGGER =
       Logger.getLogger("oracle.xdo");

    /**
     * One callback serves every request made on this instance, and this class never resets its
     * done flag or error.
     */
    private CallBack mCallBack = new CallBack();
    protected Client mClient;
    /**
     * Future of the latest request; connectRestWebTarget waits on it and close cancels it.
     */
    private Future<Response> mResponse = null;
    /**
     * Destination of the response body; readInputStream closes it after copying, so a new stream
     * must be set before each request.
     */
    private OutputStream mOutput;
    /**
     * Never cleared: each getHeaders call appends the default headers to this list again.
     */
    private List<NVPair> headers =  new ArrayList<NVPair>();
    protected String proxyUrl;
    protected String proxyUser;
    protected String proxyPwd;
    
    /**
     * Private, so instances come only from createRestClient, which also attaches the Jersey
     * client.
     */
    private RestAsynchClient(URL url,Properties prop) {
        super(url,prop);
    }

    /** Sets the proxy settings and user/pwd if authentication is
      * required.
      * @param proxyUrl
      * @param proxyUser
      * @param proxyPwd
      */
    public void setProxy(String proxyUrl,
                            String proxyUser, String proxyPwd) {
        this.proxyUrl = proxyUrl;
        this.proxyUser = proxyUser;
        this.proxyPwd = proxyPwd;
    }

    /** Sets the output stream to write the HTTP response input stream.
     * @param out
     */
    public void setOutputStream(OutputStream out) {
        this.mOutput = out;
    }

    /** Creates an asynch rest client.
     * @param url
     * @param user
     * @param pwd
     * @return RestClient
     *
     * @throws XDOException
     */
    public static RestClient createRestClient(URL url, String user,
                                              String pwd) throws XDOException {
        // user and pwd must be non-null, since Properties rejects null values; these keys are the
        // ones the superclass constructor reads into username and password.
        Properties prop = new Properties();
        prop.setProperty("username", user);
        prop.setProperty("password", pwd);
        prop.setProperty("processing_mode","online");
        return createRestClient(url,prop);
    }

    /** Creates rest client using properties
     * @param url
     * @param prop Properties to pass in. Valid values are RestClient.s_username, RestClient.s_password, processing_mode
     * @return RestClient
     *
     * @throws XDOException
     */
    public static RestClient createRestClient(URL url,
                                              Properties prop) throws XDOException {
        // The superclass constructor defaults processing_mode to online when it is absent, so the
        // getProperty call below does not return null.
        RestClient rc = new RestAsynchClient(url,prop);
        try {
            Client client = null;
            // Only the exact value offline selects the custom executor; any other value, including
            // a different case, builds the default client.
            if (rc.props.getProperty("processing_mode").equals("offline")) {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Creating config with singleThreadedExecutor() for RestClient in OFFLINE mode",3);

                ClientConfig config = new ClientConfig();
                //Registers a custom executor service so the job can be processed in the background.
                Object myExecutorService = new CustomClientExecutorService().getExecutorService();
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Register executerservice to config:"+myExecutorService,3);
                // A null executor is rejected here rather than being registered with the config.
                if (myExecutorService==null) {
                    throw new XDOException("Unable to create custom executor provider.");
                }

                config.register(myExecutorService);
                oracle.xdo.dataengine.diagnostic.log.Logger.log("ClientBuilder.newClient..",3);
                client = ClientBuilder.newClient(config);
            } else {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Creating default RestClient in ONLINE mode",3);
                client = ClientBuilder.newClient();
            }

            oracle.xdo.dataengine.diagnostic.log.Logger.log("RestClient:"+client,3);

            // Basic authentication is registered only when both credentials are present; otherwise
            // this client adds no Authorization header.
            if (rc.username!=null && rc.password!=null) {
                HttpAuthenticationFeature feature =
                    HttpAuthenticationFeature.basic(rc.username,rc.password);
                client.register(feature);
            }
           //Proxy server is not applied.
           client.register(MultiPartFeature.class);
           client.register(s_LOGGER);
            
            rc.setUrl(url);
            ((RestAsynchClient)rc).setClient(client);

        } catch (Exception e) {
            // Every failure, including the null-executor XDOException, is printed, logged at level
            // 5 and wrapped in a new XDOException.
            e.printStackTrace();
            oracle.xdo.dataengine.diagnostic.log.Logger.log(e,5);
            throw new XDOException(e);
        }
        return rc;
    }

    /**
     * Drops null pairs and pairs with a null name or value, so getHeaders never puts a null entry
     * in the map.
     */
    public void addHeader(NVPair nv) {
        if (nv != null && nv.getName()!=null && nv.getValue()!=null) {
            headers.add(nv);
        }
    }
       
    /**
     * Builds a new map on each call from the accumulated list after appending four default
     * headers. With no custom headers, a first call yields four entries; a second call yields each
     * default twice, because MultivaluedHashMap keeps both values under the same name.
     */
    private MultivaluedMap<String,Object> getHeaders() {
        MultivaluedMap<String,Object> hdrParm = new MultivaluedHashMap<String,Object>();

        addHeader(new NVPair("oracle.webservices.proxyAuthType", "basic"));
        addHeader(new NVPair("User-Agent", USER_AGENT));
        addHeader(new NVPair("Accept-Language", "en-US,en;q=0.5"));
         
        addHeader(new NVPair("RestVersion", String.valueOf(version) ));
      
        for (NVPair nv : headers) {
            hdrParm.add(nv.getName(), nv.getValue());
        }
        return hdrParm;
    }

    
    /** Targets the URL with a GET request; the response is written to the output stream.
     * 
     * @param responseType
     * @param urlSuffix
     * @throws XDOException
     */
    public void connectRestWebTarget(MediaType responseType,
                                String urlSuffix) throws XDOException {
        // Plain GET: the null method defaults to GET, and the null query and form arguments are
        // skipped.
        connectRestWebTarget(responseType,urlSuffix,null,null,null,null);
    }
    
    /**
     * Appends urlSuffix to the base url as a path, adds the query pairs, sends GET or POST
     * asynchronously with mCallBack, then blocks on the Future. Status and body errors are
     * recorded by the callback and surface through isFinished, not as exceptions from this method.
     */
    public void connectRestWebTarget(MediaType responseType, 
                                String urlSuffix, 
                                List<String[]> queryparams, 
                                String method,
                                List<Object[]> formFields,
                                String formFieldType) throws XDOException {

                
        try {
        			
        	oracle.xdo.dataengine.diagnostic.log.Logger.log(DSSUtil.getBase64AppUserForLog("Calling target url:" +url+ urlSuffix),3);
        
            WebTarget target = mClient.target(url.toString());
               
            target = target.path(urlSuffix);
            if (queryparams != null) {
                for (Object[] pv : queryparams) {
                    // Entries without exactly two elements are silently dropped; the value is
                    // passed as an object for the client to convert.
                    if (pv.length == 2) {
                        target = target.queryParam(String.valueOf(pv[0]), pv[1] );
                    }
                }
            }
           
            // The comparison below ignores case, and any method other than post, such as PUT or
            // DELETE, is sent as GET.
            if (method==null || method.isEmpty()) {method="GET";}
            
            Invocation.Builder request  = null;
                
            request = target.request(new MediaType[] { responseType });
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting http header info.",3);
            request.headers(getHeaders());

            AsyncInvoker asyncInvoker = request.async();
            
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Invoking asynch call .",3);
            oracle.xdo.dataengine.diagnostic.log.Logger.log(printConnectionDetails(),3);
                
            if (method.equalsIgnoreCase("post")) {
                Object input = null;
                // Cleared so that a Future left over from an earlier request cannot hide the case
                // where nothing was posted.
                mResponse = null;
                    
                if (formFields != null && formFields.size() >  0) {
                    // formFieldType must be non-null whenever formFields is non-empty, or equals
                    // throws and the error is wrapped below.
                    if (formFieldType.equals(MediaType.APPLICATION_JSON)) {
                        // Only the first element of the last field is sent, as a String body; with
                        // fields ["{a}"] and ["{b}"], the body is "{b}".
                        for (Object[] field: formFields) {
                            input = (String)field[0];
                        }
                        mResponse =  asyncInvoker.post(Entity.entity(input,formFieldType),mCallBack);
                    } else if (formFieldType.equals(MediaType.MULTIPART_FORM_DATA)) {
                        FormDataMultiPart multipartEntity = new FormDataMultiPart();
                        // Each field is a name, value and MediaType triple, and the whole entity
                        // is posted with the multipart's own media type.
                        for (Object[] field: formFields) {
                             multipartEntity.field((String)field[0], field[1],(MediaType)field[2] );
                             oracle.xdo.dataengine.diagnostic.log.Logger.log("FormDataField:"+(String)field[0]+":"+field[1]+":"+(MediaType)field[2],3);
                        }
                        input = multipartEntity;
                        mResponse =  asyncInvoker.post(Entity.entity(input,multipartEntity.getMediaType()),mCallBack);
                    }
                }
                // Reached when formFields is null or empty, or when formFieldType is neither JSON
                // nor multipart.
                if (mResponse == null) {
                    throw new XDOException("No supported form data to post.");
                }
            } else {
                mResponse =  asyncInvoker.get(mCallBack);
            }
   
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting timeout (ms):"+timeout,3);
            // Waits up to timeout ms (600000 unless changed). On expiry get throws
            // TimeoutException, which is wrapped below; the request itself stays pending until
            // close cancels it.
            mResponse.get(timeout, TimeUnit.MILLISECONDS);
                
        } catch (Exception e) {
            // XDOExceptions raised above are wrapped in another XDOException as well.
            throw new XDOException(e);
        }
    }
       
    @Override
    public void close() {
        // Does nothing when no client was attached. Failures from cancelling or closing are
        // ignored, so close can be called at any point.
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
     * Returns whether response is complete. It will be complete even if
     * there is an error.
     * @return
     * @throws XDOException may throw means error is already thrown
     */
    public boolean isFinished() throws XDOException {
        // Without this, we cannot have accurate error message
        if (mCallBack.getException() != null) {
            // Throws on every call once an error is recorded, because it is never cleared; an
            // XDOException is rethrown as is and any other throwable is wrapped.
            Throwable t = mCallBack.getException();
            throw t instanceof XDOException ? (XDOException)t : new XDOException(t);
        }
        // Stays false until completed or failed has run.
        return mCallBack.isDone;
    }
   
    /**
     * Copies in 10 KB chunks and flushes after each one. An IOException is printed and rethrown.
     * mOutput is always closed afterwards, so one output stream serves exactly one response.
     */
    private void readInputStream(InputStream in) throws Exception {
        // Counts the copied bytes; the finally block logs the count at level 1 even after a
        // failure.
        long datasize = 0;
        try {
            byte[] buf = new byte[10240];
            int len = -1;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                mOutput.write(buf, 0, len);
                mOutput.flush();
                if (len > 0) {
                    datasize += len;
                }
            }
            mOutput.flush();
        } catch (IOException e) {
           e.printStackTrace();
           throw e;
        } finally {
            oracle.xdo.dataengine.diagnostic.log.Logger.log("InputStream data size:"+datasize,1);
            IOUtil.closeOutputStream(mOutput);
        }
    }

    private Client getClient() {
        return mClient;
    }

    private void setClient(Client mClient) {
        this.mClient = mClient;
    }

    /**
     * Receives the outcome on a client thread. A status of 300 or more becomes an XDOException
     * message; any other status has its body streamed to mOutput; both paths set isDone.
     */
    private class CallBack implements InvocationCallback<Response> {

        protected boolean isDone = false;
        protected Throwable exception = null;

        @Override
        public void completed(Response response) {                            
            InputStream in = null;
            int status = 0;
            try {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Rest asynch ThreadId:"+Thread.currentThread(),1);
                status = response.getStatus();
                // Redirects count as errors too: a 302 takes this branch.
                if (status >= 300) {
                    String reason = response.toString();
                    String exceptionEntity = processResponseException(response);
                    
                    if (exceptionEntity!=null && !exceptionEntity.isEmpty()) {
                        // When the body carries a server exception, the text after its last marker
                        // becomes the message; a body ending "oracle.xdo.XDOException: Bad query"
                        // gives " Bad query", keeping the leading space.
                        if (exceptionEntity.lastIndexOf("oracle.xdo.XDOException") > -1) {
                            reason =
                                    exceptionEntity.substring(exceptionEntity.lastIndexOf("oracle.xdo.XDOException:") +
                                                              "oracle.xdo.XDOException:".length());
                        } else {
                            reason = exceptionEntity;
                        }
                    } else {
                        // With no body text, the reason is cut from Response.toString(), starting
                        // at status= and stopping before the character that precedes the last
                        // closing brace.
                        if (reason.indexOf("status=") > 0 &&
                            reason.lastIndexOf("}") > 0) {
                            reason =
                                    reason.substring(reason.indexOf("status="),
                                                     reason.lastIndexOf("}") -
                                                     1);
                        } 
                    }
                    // The finally block still runs after the return below, so isDone is set on
                    // this path too.
                    exception = new XDOException(reason);
                    // Will be thrown at isFinished()
                    return;
                } else {
                    in = response.readEntity(InputStream.class);
                 
                    // Copies the whole body on this callback thread and closes mOutput; any
                    // failure lands in the catch and is recorded for isFinished.
                    readInputStream(in);  
                    response.close();
                }
            } catch (Exception e) {
                // Don't throw, set it here and throw based on isFinished stts
                e.printStackTrace();
                exception = e;
            } finally {
                if (in != null)
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                // Set last, so a caller polling isFinished sees done only after the copy has
                // finished and the input stream is closed.
                isDone = true;
            }        
            oracle.xdo.dataengine.diagnostic.log.Logger.log("RestClient response completed...", 1);
        }

        @Override
        public void failed(Throwable throwable) {
            // Called by the client for failures such as connection errors; the throwable is kept
            // for isFinished.
            exception = throwable;
            isDone = true;
        }

        public Throwable getException() {
            return exception;
        }

    }


    /**
     * Reads the error body as UTF-8 text, casting getEntity to InputStream. Any read or cast
     * failure is logged and an empty string is returned, which sends completed to its toString
     * fallback.
     */
    private String processResponseException(Response response) {
        String exception = "";
        if (response.getEntity() != null) {
            try {
                InputStream in =
                    (InputStream)response.getEntity();
                StringWriter writer = new StringWriter();
                exception =  IOUtil.read(in, "UTF-8");
            } catch (Exception ex) {
                oracle.xdo.dataengine.diagnostic.log.Logger.log(ex,5);
            }
        }       
        return exception;
    }

}
