/*
 * Builds a web-service WSDL URL from a base URI and a path suffix; a malformed result is printed
 * and yields null.
 */
package oracle.xdo.service.report.endeca;

import java.net.MalformedURLException;
import java.net.URL;

public class EndecaUtil {

  public static URL getURL(String uri ,String uriSuffix){
    URL wsdlLocationURL=null;
    try {
      if(uri.endsWith("/")){
        uri = uri.substring(0, uri.length()-1);
      }
      
      // The test ignores case, so "ws/control?wsdl" loses its last five characters and becomes
      // "ws/control" before "?WSDL" is re-added.
      if(uriSuffix.toUpperCase().endsWith("?WSDL")){
        uriSuffix = uriSuffix.substring(0, uriSuffix.length()-5);
      }

      wsdlLocationURL = new URL(uri+"/"+uriSuffix+"?WSDL");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return wsdlLocationURL;
  }

}
