package oracle.xdo.servlet.resources;

public final class XdoProfileServiceFactory
{
  /**
   * This is shared by every profile service instance and must be set before getInstance().
   */
  private static ResourceProvider s_ResourceProvider = null;
  
  /**
   * Set the resource provider which can provide the storage to the profile file.
   * @param resourceProvider provider of the storage for the profile.
   */
  public static void setResourceProvider(ResourceProvider resourceProvider)
  {
    s_ResourceProvider = resourceProvider;
  }
  
  /**
   * Get the profile service for managing the user's profile file
   * @return profile service for the current user
   * @throws IllegalStateException if ResourceProvider is <code>null</code>
   */
  public static XdoProfileService getInstance()
  {
    if (s_ResourceProvider == null)
    {
      throw new IllegalStateException("ResourceProvider is null");
    }
    // Each call returns a new instance with its own in-memory map, which is loaded on first use.
    XdoProfileServiceImpl impl = new XdoProfileServiceImpl(s_ResourceProvider);
    return impl;
  }
}
