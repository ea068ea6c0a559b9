/*
 * Posts the query through a Jersey JAX-RS client instead of HTTPClient. PostQuery first calls
 * createHttpsClient, which builds a new client in the inherited mClient field. That client is set
 * up for the processing mode, for an endpoint SSL context when one exists, and for the timeout.
 * PostQuery then rebuilds the target URL, copies the default headers and posts the query as UTF-8
 * text. close() in the base class closes mClient.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.URL;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.rest.CustomClientExecutorService;
import oracle.xdo.dataengine.rest.HostnameVerifier;
import oracle.xdo.servlet.util.HTTPSUtil;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

public class HTTPSConnection
  extends HTTPConnection
{
  public HTTPSConnection(URL url)
    throws ProtocolNotSuppException
  {
    super(url);
    this.url = url;
  }
  
  public HTTPResponse PostQuery(String encodedUri, String query)
    throws IOException, ModuleException, XDOException
  {
    try
    {
      createHttpsClient(this.url, getTimeout(), getProcessingMode());
      WebTarget target = this.mClient.target(this.url.getProtocol() + "://" + this.url.getHost() + ":" + (this.url.getPort() == -1 ? this.url.getDefaultPort() : this.url.getPort()) + this.url.getFile());
      Invocation.Builder request = target.request(new MediaType[] { MediaType.APPLICATION_JSON_TYPE });
      
      // A multivalued map keeps every header whose name repeats as separate values under that
      // name.
      MultivaluedMap<String, Object> hdrParm = new MultivaluedHashMap();
      NVPair[] nvpairs = this.headers.toArray(new NVPair[0]);
      if ((nvpairs != null) && (nvpairs.length > 0)) {
        for (NVPair nv : nvpairs) {
          hdrParm.add(nv.getName(), nv.getValue());
        }
      }
      request.headers(hdrParm);
      
      // The query travels as a text/plain UTF-8 body, while the request asks for a JSON reply.
      Response response = request.post(Entity.entity(query, "text/plain;charset=utf-8"));
      
      this.httpResponse = new HTTPResponse();
      this.httpResponse.setResponse(response);
      Logger.log("returning HTTPSResponse..", 3);
      return this.httpResponse;
    }
    catch (Exception e)
    {
      // Every failure, including an XDOException thrown by createHttpsClient, is wrapped in a new
      // XDOException.
      throw new XDOException(e);
    }
  }
  
  public void stop()
  {
    close();
  }
  
  private void createHttpsClient(URL url, int timeout, String processMode)
    throws XDOException
  {
    try
    {
      Logger.log("HTTPSConnection.createHttpsClient.", 3);
      ClientConfig config = new ClientConfig();
      // processMode must be non-null. Only the exact, case-sensitive value "offline" takes this
      // branch.
      if (processMode.equals("offline"))
      {
        Logger.log("Creating config with singleThreadedExecutor() for RestClient in OFFLINE mode", 3);
        
        Object myExecutorService = new CustomClientExecutorService().getExecutorService();
        Logger.log("Register executerservice to config:" + myExecutorService, 3);
        // Offline clients must run their async work on the executor provider, so a missing one
        // stops client creation.
        if (myExecutorService == null) {
          throw new XDOException("Unable to create custom executor provider.");
        }
        config.register(myExecutorService);
        
        Logger.log("ClientBuilder.newClient..", 3);
        if ((url.getProtocol().toLowerCase().equals("https")) && (HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE) != null)) {
          this.mClient = ClientBuilder.newBuilder().withConfig(config).sslContext(HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE)).hostnameVerifier(new HostnameVerifier()).build();
        } else {
          this.mClient = ClientBuilder.newBuilder().withConfig(config).build();
        }
      }
      else
      {
        Logger.log("Creating default RestClient in ONLINE mode", 3);
        // As offline, the endpoint SSL context is used only when one can be built.
        if ((url.getProtocol().toLowerCase().equals("https")) && (HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE) != null)) {
          this.mClient = ClientBuilder.newBuilder().withConfig(config).sslContext(HTTPSUtil.createSSLCtxFromBIEndpoint(HTTPSUtil.ComponentType.DSS_REST_SERVICE)).hostnameVerifier(new HostnameVerifier()).build();
        } else {
          // Without an SSL context the online client is built by newClient(), so the empty config
          // is not applied.
          this.mClient = ClientBuilder.newClient();
        }
      }
      Logger.log("RestClient:" + this.mClient, 3);
      this.mClient.register(MultiPartFeature.class);
      this.mClient.register(s_LOGGER);
      // A timeout of zero or less leaves the Jersey connect and read timeouts at their defaults.
      if (timeout > 0)
      {
        this.mClient.property("jersey.config.client.connectTimeout", Integer.valueOf(timeout));
        this.mClient.property("jersey.config.client.readTimeout", Integer.valueOf(timeout));
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 5);
      throw new XDOException(e);
    }
  }
}
