// Stand-in for the outside service life-cycle API (oracle.bi.servicelcm_v2). No pod of the other
// product is configured here, so building the API is refused.
package oracle.bi.servicelcm_v2;

import java.io.File;

public class DefaultServiceLcmApi
{
  private DefaultServiceLcmApi()
  {
  }

  /** Collects the homes of the domain whose pod is wanted. */
  public static class Builder
  {
    private File m_oracleHome;
    private File m_domainHome;

    public Builder setOracleHome(File oracleHome)
    {
      m_oracleHome = oracleHome;
      return this;
    }

    public Builder setDomainHome(File domainHome)
    {
      m_domainHome = domainHome;
      return this;
    }

    public ServiceLcmApi build()
    {
      // This stub always throws here; the library's builder returns the service life-cycle API of
      // the domain.
      throw new IllegalStateException("No service life-cycle pod is configured for domain "
                                      + m_domainHome + " (Oracle home " + m_oracleHome + ")");
    }
  }
}
