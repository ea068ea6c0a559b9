/*
 * Holds the name, URL and credentials for a content server connection and offers a static
 * testConnection that checks them by listing security groups. Setters trim input and ignore null,
 * except setNewName and setEncryptedPassword, which store what they get. The JDBC, naming and OLAP
 * accessors return null or do nothing; only the two closeContext methods act on a naming context.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.wcc.WCCConnection;

public class UCMDataSource extends AbstractDataSource
{
  public static final String WCC_CONNECTION_EXAMPLE_TIP = "http://host:port/cs/idcplg [OR] idc://host:4444 [OR] http://host:port/idcnativews";
  
  protected String m_name;
  protected String m_url;
  protected String m_username;
  protected String m_password;
  protected InitialContext m_initContext;
  protected String m_newName;
  /**
   * Kept separately from m_password; no method here derives one from the other.
   */
  protected String m_encryptedPassword;
  
  public UCMDataSource()
  {
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public String getNewName()
  {
    return m_newName;
  }
  
  public String getType() {
      return "wcc";
  }
  
  public String getUrl()
  {
    return m_url;
  }
  
  public String getUsername()
  {
    return m_username;
  }
  
  public String getPassword()
  {
    return m_password;
  }
  
  
  /**
   * A null context is skipped, and close failures are logged and swallowed, so this never throws
   * despite its signature.
   */
  public void closeContext(InitialContext context) throws NamingException
  {
    try
    {
      if(context != null)
        context.close();
    }
    catch(NamingException e)
    {
      Logger.log(e, 4);
    }
  }

  /**
   * Locks on the name string, so setName must have stored a non-null name or synchronized throws
   * NullPointerException. A NamingException from close propagates and leaves the field set.
   */
  public void closeContext() throws NamingException
  {
    synchronized(m_name)
    {
      if(m_initContext != null)
      {
          m_initContext.close();
          m_initContext = null;
      }
    }
  }
  
  public void setName(String name)
  {
    if(name != null)
    {
        m_name = name.trim();
    }    
  }
  
  public void setUrl(String url)
  {
    if(url != null)
        m_url = url.trim();
  }
  
  public void setUsername(String username)
  {
    if(username != null)
        m_username=username.trim();
  }
  
  public void setPassword(String password)
  {
    if(password!=null)
        m_password=password.trim();
  }

  public void setNewName(String newname)
  {
    m_newName = newname;
  }

  public String getEncryptedPassword()
  {
      return m_encryptedPassword;
  }
  
  public void setEncryptedPassword(String encryptedPassword)
  {
      m_encryptedPassword = encryptedPassword;
  }
  
  public Connection getConnection() throws DataException
  {
    return null;
  }
  
  public void releaseConnection(Connection conn)
  {
  }
  
  /**
   * The connection is checked by fetching its security groups; any failure logs url and username
   * and rethrows the original exception.
   */
  public static void testConnection(String url, String username, String password) throws Exception
  {
      WCCConnection wcc = null;
      try 
      {
        wcc = new WCCConnection(url, username, password);
        wcc.getSecurityGroups();
      }
      catch(Exception e)
      {
          Logger.log("Content Server Connection URI " + url + " and Username " + username, 4);
          Logger.log(e, 4);
          throw e;
      }
  }
  
  public InitialContext getInitialContext() throws NamingException
  {
    return null;
  }
  
  public Object getOlapConnection() throws DataException
  {
      return null;
  }

  public void closeOlapConnection(Object conn)
  {
  }

  protected Connection getConnectionInternally() throws DataException
  {
      return null;
  }
}
