package oracle.xdo.servlet.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import oracle.xdo.common.log.Logger;

import sun.net.www.protocol.https.Handler;

/**
 * https handler that gives each connection the SSL socket factory of the first BI endpoint with an
 * SSL port for the component type.
 */
public class HTTPSHandler extends Handler
{
  private HTTPSUtil.ComponentType componentType;
  
  public HTTPSHandler(HTTPSUtil.ComponentType componentType)
  {
    super();
    this.componentType = componentType;
  }

  @Override
  protected URLConnection openConnection(URL u) throws IOException
  {
    if(Logger.isEnabled(1)) Logger.log("Creating URL Connection with  Socket Factory", 1);
    // The cast assumes an https URL. If no endpoint with an SSL port exists, the context is null
    // and the connection keeps its default socket factory.
    URLConnection uc = super.openConnection(u);

    SSLContext ctx = HTTPSUtil.createSSLCtxFromBIEndpoint(componentType);
    if (ctx != null)
      ((HttpsURLConnection)uc).setSSLSocketFactory(ctx.getSocketFactory());

    return uc;
  }

}
