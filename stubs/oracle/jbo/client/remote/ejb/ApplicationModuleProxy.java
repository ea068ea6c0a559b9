// Stand-in for the outside view-object framework (oracle.jbo.client.remote.ejb): reaches an
// application module deployed as a bean. None is deployed here, so it refuses.
package oracle.jbo.client.remote.ejb;

import java.util.Hashtable;

import javax.ejb.EJBHome;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NoDefException;

public class ApplicationModuleProxy {
  private ApplicationModuleProxy() {
  }

  public static ApplicationModule create(EJBHome home, Hashtable env) {
    throw new NoDefException("No view-object application module bean is configured");
  }
}
