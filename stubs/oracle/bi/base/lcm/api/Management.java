// Stand-in for the outside platform's domain management (oracle.bi.base.lcm.api). No domain of the
// other product is configured here, so opening one is refused.
package oracle.bi.base.lcm.api;

import java.net.URI;
import java.nio.file.Path;

public class Management
{
  public Management(Path domainHome)
  {
    throw new IllegalStateException("No BI domain is configured at " + domainHome);
  }

  public Config getConfig()
  {
    throw new IllegalStateException("No BI domain is configured");
  }

  public boolean isSSOEnabled()
  {
    return false;
  }

  public URI getLogoffURL()
  {
    return null;
  }

  public Path getSingletonDataDirectory()
  {
    throw new IllegalStateException("No BI domain is configured");
  }

  /** The domain's configuration. */
  public interface Config
  {
    String getProfile();
  }
}
