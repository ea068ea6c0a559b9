/*
 * Finds the SSL context for a BI component by asking the endpoint manager for the endpoints
 * registered under that component type. The first endpoint that reports an SSL port supplies the
 * context. The result is null when no such endpoint exists or when the lookup throws, since the
 * exception is only logged.
 */
package oracle.xdo.servlet.util;

import java.util.Collection;
import java.util.Iterator;

import javax.net.ssl.SSLContext;

import oracle.bi.endpointmanager.pub.EndpointContextBase;
import oracle.bi.endpointmanager.pub.EndpointManager;
import oracle.bi.endpointmanager.pub.EndpointManagerFactory;
import oracle.bi.endpointmanager.pub.RegisteredEndpoint;
import oracle.bi.endpointmanager.pub.RegisteredEndpointList;
import oracle.xdo.common.log.Logger;

public class HTTPSUtil
{
  // Component types used to look up registered BI endpoints
  public static enum ComponentType
  {
    BIANALYTICS,
    OBICCS,
    DSS_REST_SERVICE,
    OBIS,
    BISEARCH_QUERY_SERVICE,
    BIANALYTICSWS,
    BIINFER_INTERNAL_SERVICE
  }

  public static SSLContext createSSLCtxFromBIEndpoint(ComponentType cType)
  {
    SSLContext sslContext = null;
    
    try {
      EndpointManager manager = new EndpointManagerFactory().getEndpointManager();
      // The enum constant's name, such as "OBIS", is the component type string passed to the
      // lookup.
      RegisteredEndpointList endpointList = manager.getRegisteredEndpointsByComponentType(cType.toString(), new EndpointContextBase());
      
      Collection<RegisteredEndpoint> endpoints = endpointList.getEndpoints();
      for (Iterator iterator = endpoints.iterator(); iterator.hasNext();) {
        RegisteredEndpoint ep = (RegisteredEndpoint) iterator.next();
        // Endpoints without an SSL port are skipped; the loop stops at the first match.
        if(ep.getSSLPort() != null) {
          sslContext = ep.getSSLContext();
          break;
        }
      }
    } catch(Exception e) {
      Logger.log(e);
    }
    
    return sslContext;
  }

  public static void main(String[] args)
  {
    System.out.println(ComponentType.BIANALYTICS);
  }

}
