// Stand-in for the outside shared-services lifecycle client (com.hyperion.interop.lib): a registered product.
package com.hyperion.interop.lib;

public class ProductResource
{
  private final String m_name;

  public ProductResource(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
}
