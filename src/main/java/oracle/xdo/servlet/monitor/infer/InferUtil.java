/*
 * Sends activity events from the BI Publisher server to an Infer REST service that it finds
 * through the BI endpoint manager. When the class loads, it resolves the endpoint URL, reads the
 * feature flag, and prepares the shared connection and base headers once. Each public writeLog
 * overload checks that flag, builds an InferRequest and hands it to invokeInferAPI. invokeInferAPI
 * turns the request into JSON and gets a fresh Jersey client from getRestClient. It then stamps
 * per-request headers onto the shared header map under a lock, posts asynchronously and waits up
 * to the connection timeout. writeLog swallows every failure, so event logging cannot disturb the
 * caller.
 */
package oracle.xdo.servlet.monitor.infer;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonObject;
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

import oracle.bi.endpointmanager.pub.EndpointManager;
import oracle.bi.endpointmanager.pub.EndpointManagerFactory;
import oracle.bi.endpointmanager.pub.RegisteredEndpoint;
import oracle.bi.endpointmanager.pub.RegisteredEndpointList;
import oracle.dms.context.ExecutionContext;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.rest.CustomClientExecutorService;
import oracle.xdo.dataengine.rest.HostnameVerifier;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.LCMPropertyUtil;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTTPSUtil;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

/**
 * Stateless helper whose static state is set up by the static initializer; the writeLog methods
 * depend on that block having finished, and treat a failed setup as logging disabled.
 */
public class InferUtil {

    private static final String API_RESOURCE = "/v1/activities";
    private static final String SOURCE = "BIPUBLISHER";
    private static final String VERSION = "1.0";
    private static final Logger s_LOGGER = Logger.getLogger("oracle.xdo");
    /**
     * Shared connection singleton that supplies the URL, credentials, proxy, protocol, processing
     * mode and timeout for every post.
     */
    private static InferConnection s_inferConnection;
    private static String s_inferEndpoint;
    /**
     * Checked first by every writeLog overload, so false turns all logging into a no-op without
     * building a request.
     */
    private static boolean s_inferLogsEnabled;
    /**
     * Reassigned on every getRestClient call; credentials and proxy settings come from here, not
     * from that method's conn argument.
     */
    private static InferConnection mConn;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private InferUtil(){

    }

    static {
        // The order matters: the endpoint must be resolved before the connection receives its URL,
        // and the connection must exist before getHeaders reads its system credentials.
        try {
            // Throws if no Infer endpoint is registered or the home-directory properties are
            // missing; the catch below then disables logging.
            String endpoint = getInferRestEndpoint();
            StringBuilder inferEndPoint = new StringBuilder(endpoint);
            inferEndPoint.append(API_RESOURCE);
            s_inferEndpoint = inferEndPoint.toString();
            s_inferLogsEnabled = isInferLogsEnabled();
            s_inferConnection = InferConnection.getInstance();
            s_inferConnection.setMURL(s_inferEndpoint);
            // Assigning a field declared further down is legal here, and because that declaration
            // has no initializer this value is kept.
            s_headers = getHeaders();
        }
        catch (Throwable t) {
            // Forces logging off even if the flag was already set true before a later step failed,
            // so the writeLog methods never touch half-initialized state.
            s_inferLogsEnabled = false;
            oracle.xdo.dataengine.diagnostic.log.Logger.log("InferUtil: Exception in static block. Infer logging will not be enabled.", 1);
            oracle.xdo.dataengine.diagnostic.log.Logger.log("InferUtil:"+t, 4);
        }
    }

    /**
     * Property keys and JSON field names; writeLog(Properties) reads EVENT_NAME and TYPE, and the
     * JSON builders reuse several as field names.
     */
    public static final String ARTIFACT_ID = "artifactId";
    public static final String ARTIFACT_TYPE = "artifactType";
    public static final String DESCRIPTION = "description";
    public static final String EVENT_NAME = "eventName";
    public static final String INITIATOR = "initiator";
    public static final String MESSAGE_TEST = "messageText";
    public static final String PROJECT_NAME = "projectName";
    public static final String PROJECT_DESC = " projectDesc";
    public static final String RESOURCE = "resource";
    public static final String TYPE = "type";
    public static final String HTTP_SERVLET_REQUEST = "httpServletRequest";


    /**
     * Category and sub-type strings offered to callers as event names and types; this class only
     * passes them through unchanged.
     */
    public static final String BIPUBLISHER_DATASOURCE = "BIPUBLISHER_DATASOURCE";
    public static final String SQL = "SQL";
    public static final String OLAP = "OLAP";
    public static final String RDG = "RDG";
    public static final String DB = "DB";

    public static final String BIPUBLISHER_DELIVERY = "BIPUBLISHER_DELIVERY";
    public static final String BIPUBLISHER_RESTSERVCES = "BIPUBLISHER_RESTSERVCES";
    public static final String SCHEDULER = "SCHEDULER";
    public static final String VIEWER = "VIEWER";

    public static final String BIPUBLISHER_SCHEDULER = "BIPUBLISHER_SCHEDULER";
    public static final String BURSTING = "BURSTING";
    public static final String NORMAL = "NORMAL";

    public static final String BIPUBLISHER_VIEW_REPORT = "BIPUBLISHER_VIEW_REPORT";
    public static final String ONLINE = "ONLINE";

    public static final String BIPUBLISHER_WEBSERVICES = "BIPUBLISHER_WEBSERVICES";
    public static final String JRF = "JRF";
    public static final String V2 = "V2";

    /**
     * Header map shared by all threads; invokeInferAPI mutates it per call, so every change and
     * its use must happen inside synchronized (s_headers).
     */
    private static MultivaluedMap<String, Object> s_headers;
    /**
     * Print Infer log when user only send eventName and type
     */
    public static void writeLog(String eventName, String type) {
        // Builds a request carrying only the event name and type; the initiator stays null, so
        // invokeInferAPI falls back to the connection's remote user.
        try {
            if (!s_inferLogsEnabled){
                return;
            }
            InferRequest mInferRequest = new InferRequest.InferRequestBuilder(eventName).setType(type).build();
            invokeInferAPI(mInferRequest);
        }
        catch (Throwable t) {
            // If there is any failure in writing the Infer logs, just eat it.
        }
    }

    /**
     * Print Infer log when user send eventName and type and if the request is coming from rest which is running in offline mode
     */
    public static void writeLog(String eventName, String type, String user) {
        try {
            if (!s_inferLogsEnabled){
                return;
            }
            // Marks the request offline so getRestClient builds a client with the custom executor;
            // a null user throws here and is silently swallowed.
            InferRequest mInferRequest = new InferRequest.InferRequestBuilder(eventName).setType(type).setInitiator(user.toLowerCase()).setOffline(true).build();
            invokeInferAPI(mInferRequest);
        }
        catch (Throwable t) {
            // If there is any failure in writing the Infer logs, just eat it.
        }
    }

    /**
     * Print Infer logs
     *
     * @param inferProperties
     */
    public static void writeLog(Properties inferProperties) {
        try {
            if (!s_inferLogsEnabled){
                return;
            }
            // Only EVENT_NAME and TYPE are read from the properties; a missing key gives null,
            // which makes JSON building throw, and that is swallowed below.
            InferRequest mInferRequest = new InferRequest.InferRequestBuilder(inferProperties.getProperty(EVENT_NAME)).setType(inferProperties.getProperty(TYPE)).build();
            invokeInferAPI(mInferRequest);
        }
        catch (Throwable t) {
            // If there is any failure in writing the Infer logs, just eat it.
        }
    }

    /**
     * Holds only the fixed system-user header; the remote-user and service-instance headers are
     * added per call in invokeInferAPI.
     */
    private static MultivaluedMap<String, Object> getHeaders() {
        MultivaluedMap<String, Object> headerParameters = new MultivaluedHashMap<String, Object>();
        headerParameters.add("X-BI-SYSTEM-USER", s_inferConnection.getMBase64SystemUsrPwd());
        return headerParameters;
    }


    /**
     * Builds the compact event-name/type JSON and a new client for each call; the client is closed
     * in finally whether the post succeeds, fails or times out.
     */
    private static void invokeInferAPI(InferRequest inferRequest) throws XDOException {
        // Runs outside the try, so a null event name or type raises an unwrapped runtime exception
        // here, which writeLog then swallows.
        JsonObject inputJson = buildJsonObjectWithEventNameType(inferRequest);
        Client client = getRestClient(s_inferConnection, inferRequest);
        try {
            WebTarget target = client.target(s_inferEndpoint);
            Invocation.Builder request = target.request(MediaType.APPLICATION_JSON_TYPE);

            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting http header info.", 3);
            // Remove-then-add keeps exactly one value per header, and the lock stops another
            // thread from swapping in its remote user before this request copies the headers.
            synchronized (s_headers) {
            s_headers.remove("X-BI-REMOTE-USER");
            // An explicit initiator, set only by the offline writeLog overload, wins over the
            // connection's default remote user.
            if (inferRequest.getInitiator() == null)
                s_headers.add("X-BI-REMOTE-USER", s_inferConnection.getRemoteUser());
            else
                s_headers.add("X-BI-REMOTE-USER", inferRequest.getInitiator());
            s_headers.remove("X-BI-SERVICE-INSTANCE-KEY");
            s_headers.add("X-BI-SERVICE-INSTANCE-KEY", GlobalContext.getServiceInstanceKey());
            request.headers(s_headers);
            }

            oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting cookie info.", 3);

            AsyncInvoker asyncInvoker = request.async();
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Invoking asynch call ." , 3);
            // The callback only logs the status or prints the error; the outcome the caller sees
            // comes from the future below.
            Future<Response> mResponse = asyncInvoker.post(Entity.json(inputJson), new InvocationCallback<Response>() {
                protected boolean isDone = false;
                @Override
                public void completed(Response response) {
                    oracle.xdo.dataengine.diagnostic.log.Logger.log("HTTP Response status: {0}", response.getStatus());
                    isDone = true;
                }
                @Override
                public void failed(Throwable throwable) {
                    isDone = true;
                    throwable.printStackTrace();
                }
            });

            // Blocks for at most the connection timeout in milliseconds, so the asynchronous post
            // acts as a bounded synchronous call; a timeout or execution error becomes an
            // XDOException.
            mResponse.get(s_inferConnection.getMTimeout(), TimeUnit.MILLISECONDS);
        }catch (Exception e){
            throw new XDOException(e);
        } finally {
            client.close();
        }
    }

    /**
     * Looks up every endpoint registered under the component type BIINFER_INTERNAL_SERVICE and
     * returns their URLs, or an empty list when none is registered.
     */
    private static List<URL> getInferAPIEndpoints() {

        // The Oracle home is taken as the parent of oracle.bi.home.dir; a missing property makes
        // the File constructor throw, which reaches the static initializer.
        File biHomeDir = new File((System.getProperty("oracle.bi.home.dir")));
        File m_OracleHomeDir = biHomeDir.getParentFile();
        File m_DomainHome;
        m_DomainHome = new File(System.getProperty("domain.home"));
        List<URL> endpointURLs = new ArrayList<>();
        EndpointManagerFactory endpointManagerFactory = new EndpointManagerFactory();

        EndpointManager endpointManager = endpointManagerFactory.getEndpointManagerFromOracleHome(
                m_DomainHome, m_OracleHomeDir);

        RegisteredEndpointList registeredEndpointList =
                endpointManager.getRegisteredEndpointsByComponentType("BIINFER_INTERNAL_SERVICE");

        if (registeredEndpointList != null) {
            List<RegisteredEndpoint> endpoints = registeredEndpointList.getEndpoints();
            if (endpoints != null && endpoints.size() != 0) {
                for (RegisteredEndpoint endpoint : endpoints) {
                    endpointURLs.add(endpoint.getURL());
                }
            }
        }
        return endpointURLs;
    }

    /**
     * Picks a single base URL, defaulting to the first registered endpoint; an empty list makes
     * get(0) throw, which disables logging through the static initializer.
     */
    private static String getInferRestEndpoint() {
        List<URL> inferEndpoints = getInferAPIEndpoints();
        String inferEndPoint = inferEndpoints.get(0).toString();
        if (inferEndpoints.size() > 1) {

            for (URL endPoint : inferEndpoints) {
                // Prefer the endpoint that runs on the local host
                if (endPoint.toString().contains((getUserAgent()))) {
                    inferEndPoint = endPoint.toString();
                    break;
                }
            }
        }
        return inferEndPoint;
    }

    private static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the local hostname despite the method name; it returns null when the local host
     * cannot be resolved.
     */
    private static String getUserAgent() {
        String hostname = null;
        try {
            InetAddress ip = InetAddress.getLocalHost();
            hostname = ip.getHostName();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return hostname;
    }

    /**
     * Returns null outside a DMS execution context.
     */
    private static String getEcid() {
        String ecid = null;
        ExecutionContext oExecutionContext = ExecutionContext.get();
        if(oExecutionContext!=null)
        {
            ecid = oExecutionContext.getECID();
        }
        return ecid;
    }

    /**
     * Joins ECID and RID with a comma; StringBuilder writes absent values as the text null, so
     * with no context the result is null,null.
     */
    private static String getEcidRid(){
        StringBuilder sb = new StringBuilder();
        sb.append(getEcid());
        sb.append(",");
        sb.append(getRid());
        return sb.toString();
    }

    /**
     * Returns null outside a DMS execution context.
     */
    private static String getRid() {
        String rid = null;
        ExecutionContext oExecutionContext = ExecutionContext.get();
        if(oExecutionContext!=null)
        {
            rid = oExecutionContext.getRIDasString();
        }
        return rid;
    }

    /**
     * Builds the richer payload: an activities array holding four objects (event and artifact,
     * data, metadata listing PROJECT_NAME and PROJECT_DESC as piParams, and request context with
     * ecid, host and timestamp), plus source and version. JSON-P rejects null string values, so
     * every request field used here must be non-null.
     */
    private static JsonObject buildJsonObject(InferRequest inferRequest) {
        JsonObject model = Json.createObjectBuilder()
                .add("activities", Json.createArrayBuilder()
                        .add(Json.createObjectBuilder()
                                .add(EVENT_NAME, inferRequest.getEventName())
                                .add(ARTIFACT_ID, inferRequest.getArtifactId())
                                .add(ARTIFACT_TYPE,inferRequest.getArtifactType()))
                                .add(Json.createObjectBuilder()
                                        .add("data", Json.createObjectBuilder()
                                                .add(DESCRIPTION, inferRequest.getDescription())
                                                .add("PROJECT_NAME", inferRequest.getProjectName())
                                                .add("PROJECT_DESC", inferRequest.getProjectDesc())))
                        .add(Json.createObjectBuilder()
                                        .add("metadata", Json.createObjectBuilder()
                                         .add("isRecent", true)
                                         .add("piParams", Json.createArrayBuilder()
                                                .add("PROJECT_NAME")
                                                .add("PROJECT_DESC"))))
                        .add(Json.createObjectBuilder()
                                .add("requestContext", Json.createObjectBuilder()
                                .add("ecid", getEcidRid()))
                                .add("userAgent", getUserAgent())
                                .add("timestamp", getTimeStamp())))
                                .add("source", SOURCE)
                                .add("version", VERSION)
                .build();
        oracle.xdo.dataengine.diagnostic.log.Logger.log("InferUtil: Json created : /n" + model.toString(), 1);
        return model;
    }

    /**
     * Builds the payload that invokeInferAPI posts: one activity with the event name, a data
     * object holding the type, and the current time in milliseconds, plus source and version. Both
     * event name and type must be non-null, since JSON-P rejects null strings.
     */
    private static JsonObject buildJsonObjectWithEventNameType(InferRequest inferRequest){
        JsonObject model = Json.createObjectBuilder()
                .add("activities", Json.createArrayBuilder()
                        .add(Json.createObjectBuilder()
                                .add(EVENT_NAME, inferRequest.getEventName())
                                .add("data", Json.createObjectBuilder()
                                        .add(TYPE, inferRequest.getType()))
                                .add("timestamp", getTimeStamp())))
                .add("source", SOURCE)
                .add("version", VERSION)
                .build();
        oracle.xdo.dataengine.diagnostic.log.Logger.log("InferUtil: Json created : /n " + model.toString(), 1);
        return model;

    }

    /**
     * Enabled only on Analytics Cloud. An absent or empty pod property means enabled; otherwise
     * Boolean.valueOf applies, so "true" in any case enables and any other text such as "yes"
     * disables. Any exception while reading gives false.
     */
    private static boolean isInferLogsEnabled(){
        try {
            if(!AdminUtils.isAnalyticsCloud())
                return false;

            String inferLogsFeatureFlag =  LCMPropertyUtil.getPodPropertyByKey("oracle.bip.feature.enable.infer_logs");
            oracle.xdo.dataengine.diagnostic.log.Logger.log("Infer logging feature flag: " + inferLogsFeatureFlag, 3);
            Boolean enableInferLogs = inferLogsFeatureFlag != null && !inferLogsFeatureFlag.isEmpty() ? Boolean.valueOf(inferLogsFeatureFlag) : true ;
            return enableInferLogs;
        }
        catch(Exception e){
            oracle.xdo.dataengine.diagnostic.log.Logger.log("InferUtil: Exception enableInferLogs not found returning false.", 1);
            return false;
        }
    }

    /**
     * Builds the REST client used to post activities to Infer, with a custom
     * executor service when the request or connection runs in offline mode.
     *
     * @param conn
     * @param request
     * @return the configured client
     * @throws XDOException
     */
    public static Client getRestClient(InferConnection conn, InferRequest request) throws XDOException {
        try {
            mConn = s_inferConnection;
            Client client;
            ClientConfig config = new ClientConfig();
            // The offline branch is taken when either the request or the connection's processing
            // mode is offline; only the online branch can fall back to a plain default client.
            if (!request.isOffline() && !conn.getProcessingMode().equals("offline")) {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Creating default RestClient in ONLINE mode", 3);
                // HTTPS uses the SSL context built from the Infer endpoint registration, with the
                // custom hostname verifier; if that context comes back null, the plain client
                // below is used.
                if (conn.getMHttpProtocol().toLowerCase().equals("https")  && HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIINFER_INTERNAL_SERVICE)!= null) {
                    oracle.xdo.dataengine.diagnostic.log.Logger.log("ClientBuilder.newClient.createSSLCtxFromBIEndpoint", 3);
                    client = ClientBuilder.newBuilder().withConfig(config).sslContext(
                            HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIINFER_INTERNAL_SERVICE)).hostnameVerifier(
                                    new HostnameVerifier()).build();
                } else {
                    // Built without the config object, so nothing registered on config applies to
                    // this client.
                    client = ClientBuilder.newClient();
                }
            } else {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Creating config with singleThreadedExecutor() for RestClient in OFFLINE mode", 3);
                Object myExecutorService = new CustomClientExecutorService().getExecutorService();
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Register executerservice to config: " + myExecutorService , 3);
                // The offline client needs the custom executor registered on its config, so a
                // missing executor fails the whole client build instead of quietly using the
                // default.
                if (myExecutorService == null) {
                    throw new XDOException("Unable to create custom executor provider.");
                }
                config.register(myExecutorService);
                oracle.xdo.dataengine.diagnostic.log.Logger.log("ClientBuilder.newClient...", 3);
                if (conn.getMHttpProtocol().toLowerCase().equals("https")  && HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIINFER_INTERNAL_SERVICE)!= null) {
                    oracle.xdo.dataengine.diagnostic.log.Logger.log("ClientBuilder.newClient.createSSLCtxFromBIEndpoint", 3);
                    client = ClientBuilder.newBuilder().withConfig(config).sslContext(
                            HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.BIINFER_INTERNAL_SERVICE)).hostnameVerifier(new HostnameVerifier()).build();
                } else {
                    client = ClientBuilder.newBuilder().withConfig(config).build();
                }
            }

            oracle.xdo.dataengine.diagnostic.log.Logger.log("RestClient: " + client, 3);
            // Basic authentication is added only when the shared connection has an application
            // password.
            if (mConn.getMAppUsrPwd() != null) {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting basic authenitcation.", 1);
                HttpAuthenticationFeature feature = HttpAuthenticationFeature.basic(mConn.getMAppUsr(), mConn.getMAppUsrPwd());
                client.register(feature);
            }
            client.register(MultiPartFeature.class);
            // Proxy credentials are set only when a proxy URI exists and a proxy password is
            // present.
            if (mConn.getMProxyUri() != null)  {
                oracle.xdo.dataengine.diagnostic.log.Logger.log("Setting proxy.", 1);
                client.property("jersey.config.client.proxy.uri", mConn.getMProxyUri());
                if (mConn.getMProxyPwd() != null) {
                    client.property("jersey.config.client.proxy.username", mConn.getMProxyUsr());
                    client.property("jersey.config.client.proxy.password", mConn.getMProxyPwd());
                }
            }

            // Registers the oracle.xdo logger so Jersey can log its client traffic to it.
            client.register(s_LOGGER);
            return client;
        } catch (Exception e) {
            e.printStackTrace();
            oracle.xdo.dataengine.diagnostic.log.Logger.log(e, 5);
            throw new XDOException(e);
        }
    }
}
