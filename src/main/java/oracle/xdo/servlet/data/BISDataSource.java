/*
 * Opens JDBC connections through DriverManager, passing the user, password, UI language and, when
 * proxy authentication is on, an impersonated user name as connection properties. When no username
 * or password is set and the FMW security model is active, the credentials are taken from the
 * credential store. The three setters also rebuild a URL with user and password appended.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class BISDataSource extends JDBCDataSource
{
  /**
   * Kept in step with url, username and password by the three setters below.
   */
  protected String m_concatenatedURL = null;
  
  /**
   * Read once, when the instance is created.
   */
  protected boolean isFMWSecurity = SecurityHandler.getHandler().isFMWSecurityModel();

  /**
   * The first array element becomes the username and the second the password; the credentials are
   * left unchanged unless at least two elements come back.
   */
  private void setCredentialFromCSF()
  {
   final String[] oraBI = CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
         
   if(oraBI!=null && oraBI.length>1){
     m_username = oraBI[0];
     m_password = oraBI[1];
   }
  }
  
  public BISDataSource()
  {
    super();
  }

  /**
   * Sets the data connection url.
   * @param url The connection url of this data source.
   */

  public void setUrl(String url)
  {
    super.setUrl(url);
    m_concatenatedURL = constructURL(m_url,m_username,m_password);
  }

  public void setUsername(String username)
  {
    super.setUsername(username);
    m_concatenatedURL = constructURL(m_url,m_username,m_password);
  }

  public void setPassword(String password)
  {
    super.setPassword(password);
    m_concatenatedURL = constructURL(m_url,m_username,m_password);
  }

  protected static String constructURL(String baseUrl, String username,
                                       String password)
  {

    if (baseUrl == null)
    {
      return baseUrl;
    }

    String url = baseUrl;

    if (baseUrl.toLowerCase().indexOf("user=") < 0 && username != null)
    {
      if (url.endsWith("/") || url.endsWith(";"))
      {
        url += "user=" + username + ";";
      }
      else
      {
        url += ";user=" + username + ";";
      }
    }

    if (baseUrl.toLowerCase().indexOf("password=") < 0 && password != null)
    {
      if (url.endsWith("/") || url.endsWith(";"))
      {
        url += "password=" + password + ";";
      }
      else
      {
        url += ";password=" + password + ";";
      }
    }
    return url;
  }

  protected Connection getConnectionInternally() throws DataException
  {
      Connection conn = null;
      Logger.log("Creating bijdbc connection. isFMWSecurity:"+isFMWSecurity, 3);
      // The credential store is used only when both the username and the password are null.
      if(m_username==null && m_password==null && isFMWSecurity){
        setCredentialFromCSF();
      }
      try
      {
          XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
          Properties p = new Properties();
          p.put("USER", m_username);
          // A null password is sent as "" because Properties, a Hashtable, rejects null values.
          p.put("PASSWORD", m_password == null?"":m_password);

          String locale = user.getProperty("USER_UI_LOCALE");
          if(locale != null){
            // A locale of "en_US" sends "en"; a locale without "_" is sent whole.
            String [] localeArr = locale.split("_");
            // send the language part of the locale
            p.put("NQ_SESSION.WEBLANGUAGE", localeArr[0]);
          }

          Logger.log("URL:"+m_url, 3);
          
          Logger.log("ProxyAuthentication isEnabled:"+m_proxyAuthentication, 3);
          if(m_proxyAuthentication)
          {
              String username = user.getOriginalName();
              // When SAS_PROPERTIES is set, it is appended directly to the URL and the
              // impersonated user goes in the IMPERSONATE property.
              String sasProperties = user.getProperty("SAS_PROPERTIES");
              p.setProperty("IMPERSONATE", username);
              Logger.log("Impersonate username:"+username+":sasProperties:"+sasProperties, 3);
              printProps(p);
              if(sasProperties == null)
              {
                  Logger.log("1.Calling DriverManager.getConnection() with url and props", 3); 
                  conn = DriverManager.getConnection(m_url, p);
              }else
              {
                  conn = DriverManager.getConnection(m_url+sasProperties, p);
              }
          }else
          {
              printProps(p);
              Logger.log("2.Calling DriverManager.getConnection() with url and props without proxy", 3); 
              conn = DriverManager.getConnection(m_url, p);
          }
      }
      catch (SQLException e)
      {
          // Wrapping SQLException as DataException lets getConnection apply its failover retries.
          throw new DataException(e);
      }
      Logger.log("Returning connection successfully:"+conn, 3);
      return conn;
  }

  /**
   * Logs a copy, so removing PASSWORD from it does not affect the properties used to connect.
   */
  protected void printProps(Properties p)
  {
      Properties plog = new Properties();
      plog.putAll(p);
      plog.remove("PASSWORD");
      Logger.log("propeties:"+plog, 3);
  }
  
}
