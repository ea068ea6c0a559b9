/*
 * Declares the properties and connection calls shared by OLAP data sources, along with the
 * supported OLAP type codes. Each code has a readable label and a connection string template.
 * Bracketed parts of each template, such as [server] and [catalog], are placeholders the user
 * fills in, and the Analysis Services templates differ only in the msolap provider name.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;

public interface OLAPDataSource {
  // OLAP types.
  public static final String ESSBASE="ESSBASE";
  public static final String MSMD2000="MSMD2000";
  public static final String MSMD2005="MSMD2005";
  public static final String MSMD2008="MSMD2008";
  public static final String MSMD2012="MSMD2012";
  public static final String SAPBW="SAPBW";
  
  public static final String ESSBASE_DESC="Oracle's Hyperion Essbase";
  public static final String MSMD2000_DESC="Microsoft SQL Server 2000 Analysis Services";
  public static final String MSMD2005_DESC="Microsoft SQL Server 2005 Analysis Services";
  public static final String MSMD2008_DESC="Microsoft SQL Server 2008 Analysis Services";
  public static final String MSMD2012_DESC="Microsoft SQL Server 2012 Analysis Services";
  public static final String SAPBW_DESC="SAP BW";


  // Connection String description
  public static final String MSMD2000_CONNECT_STRING="Data Source=[server];Provider=msolap;Initial Catalog=[catalog]";
  public static final String MSMD2005_CONNECT_STRING="Data Source=[server];Provider=msolap.3;Initial Catalog=[catalog]";
  public static final String MSMD2008_CONNECT_STRING="Data Source=[server];Provider=msolap.4;Initial Catalog=[catalog]";
  public static final String MSMD2012_CONNECT_STRING="Data Source=[server];Provider=msolap.5;Initial Catalog=[catalog]";
  public static final String ESSBASE_CONNECT_STRING="[server]";
  public static final String SAPBW_CONNECT_STRING="ASHOST=[server] SYSNR=[system number] CLIENT=[client] LANG=[language]"; 

  
  public String getName();

  public String getNewName();

  public String getType();

  public String getOlapType();

  public String getUrl();

  public String getUsername();

  public String getPassword();

  public String getDriver();

  public void releaseConnection(Connection conn);

  public void setName(String name);

  public void setNewName(String newName);

  public void setDriver(String driver);

  public void setUsername(String username);

  public void setPassword(String password);

  public void setUrl(String url);

  public void setOlapType(String inType);
  
  public void closeOlapConnection(Object conn);
  
  /**
   * Returns Object so each implementation can give back its own connection class; the result goes
   * back to closeOlapConnection when done.
   */
  public Object getOlapConnection() throws DataException;

}
