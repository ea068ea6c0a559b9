/*
 * Gives ESAPI the same XDOESAPILogger instance for every application name or class it asks for.
 */
package oracle.xdo.servlet.security;

import org.owasp.esapi.LogFactory;
import org.owasp.esapi.Logger;

public class XDOESAPILogFactory implements LogFactory {
  private XDOESAPILogger esapiLogger = new XDOESAPILogger();

  public Logger getLogger(String application) {
    return this.esapiLogger;
  }

  public Logger getLogger(Class clazz) {
    return this.esapiLogger;
  }

}
