/*
 * Checks SSL host names by handing each check to the JVM's default HttpsURLConnection verifier.
 * The default is looked up at call time, so a replacement installed later is used.
 */
package oracle.xdo.dataengine.rest;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostnameVerifier
  implements javax.net.ssl.HostnameVerifier
{
  public HostnameVerifier() {}
  
  public boolean verify(String hostname, SSLSession session)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
  
  public static HostnameVerifier getHostnameVerifier()
  {
    return new HostnameVerifier();
  }
}
