/*
 * Plain holder for a data source's connection settings, filled by setters and read by the code
 * that calls the service and checks privileges. Only setUserRoles does more than store its
 * argument: it copies and sorts the roles so the role check can binary-search them.
 */
package oracle.xdo.dataengine.orclapp;

// Connection details of an Oracle application data source: the REST service URL and credentials,
// how to sign in (authType), the BI user the calls are made for, the service instance key sent
// with them, the timeout in milliseconds, and the roles that may use the data source together with
// the roles of the current user (sorted, for the privilege check).
public class OrclAppConnection
{
  protected String name;
  protected String url;
  protected String authType;
  protected String username;
  protected String password;
  protected String xdoUsername;
  protected String serviceInstance;
  /**
   * Zero until set; this class gives zero no special meaning.
   */
  protected int timeout = 0;
  /**
   * Null until set. It is stored and returned as the same array, with no copying or sorting.
   */
  protected String[] datasourceRoles;
  /**
   * Starts empty, so a search on a connection whose roles were never set finds nothing instead of
   * failing on null.
   */
  protected String[] userRoles = new String[0];

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setAuthType(String authType)
  {
    this.authType = authType;
  }

  public String getUsername()
  {
    return username;
  }

  public void setUsername(String username)
  {
    this.username = username;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getXdoUsername()
  {
    return xdoUsername;
  }

  public void setXdoUsername(String xdoUsername)
  {
    this.xdoUsername = xdoUsername;
  }

  public String getServiceInstance()
  {
    return serviceInstance;
  }

  public void setServiceInstance(String serviceInstance)
  {
    this.serviceInstance = serviceInstance;
  }

  public int getTimeout()
  {
    return timeout;
  }

  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public String[] getDatasourceRoles()
  {
    return datasourceRoles;
  }

  public void setDatasourceRoles(String[] datasourceRoles)
  {
    this.datasourceRoles = datasourceRoles;
  }

  public String[] getUserRoles()
  {
    // Returns the internal sorted array itself. Changing its elements can break the order that
    // binarySearch relies on.
    return userRoles;
  }

  /** Kept sorted, since the privilege check searches it with Arrays.binarySearch. */
  public void setUserRoles(String[] userRoles)
  {
    // A null argument becomes an empty array. The clone keeps the sort from reordering the
    // caller's array, and it keeps the caller's later changes out of this one.
    this.userRoles = userRoles == null ? new String[0] : userRoles.clone();
    // Sorts in natural String order, which is case-sensitive and is the order Arrays.binarySearch
    // on Strings expects.
    java.util.Arrays.sort(this.userRoles);
  }
}
