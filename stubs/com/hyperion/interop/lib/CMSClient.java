// Stand-in for the outside shared-services lifecycle client (com.hyperion.interop.lib): keeps the server it
// is pointed at. No shared-services server is configured here, so every call refuses.
package com.hyperion.interop.lib;

public class CMSClient
{
  private final String m_server;

  /**
   * The token is dropped, and host and port are kept only for the error text, while the real
   * client uses them to reach the server.
   */
  public CMSClient(String token, String host, int port)
  {
    m_server = host + ":" + port;
  }

  /**
   * Every operation below throws this in the stub, where the real client calls the shared-services
   * server.
   */
  private OperationFailedException refused()
  {
    return new OperationFailedException("No shared-services server is configured (" + m_server + ")");
  }

  public ProductResource[] getProducts() throws OperationFailedException
  {
    throw refused();
  }

  public ProjectResource getProjectByName(String name) throws OperationFailedException
  {
    throw refused();
  }

  public ProjectResource[] getProjectResources() throws OperationFailedException
  {
    throw refused();
  }

  public ApplicationResource[] getApplications() throws OperationFailedException
  {
    throw refused();
  }

  public void createProject(String name) throws OperationFailedException
  {
    throw refused();
  }

  public boolean doesProjectExist(String name) throws OperationFailedException
  {
    throw refused();
  }

  public void deleteProject(String name) throws OperationFailedException
  {
    throw refused();
  }

  public void addAppToProject(String project, String product, String app) throws OperationFailedException
  {
    throw refused();
  }

  public boolean doesAppExistInProject(String project, String product, String app)
    throws OperationFailedException
  {
    throw refused();
  }

  public void removeAppFromProject(String project, String app) throws OperationFailedException
  {
    throw refused();
  }

  public boolean doesProductExist(String product) throws OperationFailedException
  {
    throw refused();
  }

  public boolean doesApplicationExist(String product, String app) throws OperationFailedException
  {
    throw refused();
  }

  public void register(String product, String app, String displayName, String regFileName, String regFilePath)
    throws OperationFailedException
  {
    throw refused();
  }

  public void deRegister(String product, String app, String regFile) throws OperationFailedException
  {
    throw refused();
  }

  public void deRegister(String product, String regFile) throws OperationFailedException
  {
    throw refused();
  }

  public void setApplicationProperty(String localId, String productCode, String name, String value)
    throws OperationFailedException
  {
    throw refused();
  }
}
