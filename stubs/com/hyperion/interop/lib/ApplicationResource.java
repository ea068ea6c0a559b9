// Stand-in for the outside shared-services lifecycle client (com.hyperion.interop.lib): a registered
// application.
package com.hyperion.interop.lib;

public class ApplicationResource
{
  private final String m_applicationID;

  public ApplicationResource(String applicationID)
  {
    m_applicationID = applicationID;
  }

  public String getApplicationID()
  {
    return m_applicationID;
  }
}
