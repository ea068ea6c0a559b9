/*
 * Wraps either a JAX-RS Response or an HTTPClient.HTTPResponse behind one API, choosing the call
 * by the runtime type of the stored object. Any object that is not a JAX-RS Response is cast to
 * HTTPClient.HTTPResponse.
 */
package oracle.xdo.dataengine.rdg;

import HTTPClient.ModuleException;

import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.core.Response;

public class HTTPResponse
{
  protected Object response;
  
  public int getStatusCode()
    throws IOException, ModuleException
  {
    if ((this.response instanceof Response)) {
      return ((Response)this.response).getStatus();
    }
    return ((HTTPClient.HTTPResponse)this.response).getStatusCode();
  }
  
  /**
   * Returns this wrapper itself, not the stored response object.
   */
  public HTTPResponse getResponse()
  {
    return this;
  }
  
  public void setResponse(Object resp)
  {
    this.response = resp;
  }
  
  public InputStream getInputStream()
    throws IOException, ModuleException
  {
    if ((this.response instanceof Response)) {
      // The entity object is cast directly to InputStream rather than being read as a typed
      // entity.
      return (InputStream)((Response)this.response).getEntity();
    }
    return ((HTTPClient.HTTPResponse)this.response).getInputStream();
  }
}
