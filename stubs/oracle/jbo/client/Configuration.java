// Stand-in for the outside view-object framework (oracle.jbo.client): creates root application
// modules from their configurations. No application module server is configured, so it refuses.
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NoDefException;

public class Configuration {
  private Configuration() {
  }

  public static ApplicationModule createRootApplicationModule(String defName, String configName) {
    throw new NoDefException("No view-object application module server is configured (" + defName + ", " + configName + ")");
  }

  public static void releaseRootApplicationModule(ApplicationModule am, boolean remove) {
    // When remove is false, nothing happens here, whereas the framework would hand the module back
    // to its pool.
    if (remove)
      am.remove();
  }
}
