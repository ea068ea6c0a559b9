// Stand-in for the outside shared-services lifecycle client (com.hyperion.interop.lib): a project.
package com.hyperion.interop.lib;

public class ProjectResource
{
  private final String m_name;

  public ProjectResource(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
}
