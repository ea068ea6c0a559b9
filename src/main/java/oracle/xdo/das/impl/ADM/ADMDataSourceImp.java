/*
 * Creates the ADM server handle from a connection setting and, when a connection is requested,
 * builds a driver URL from the same setting. The constructor keeps any server-creation APException
 * so openConnection can report it as the cause. openConnection opens the server connection with
 * the URL and returns a new ADMConnectionImp, which reads the server and setting back from this
 * object. closeConnection closes that same shared server.
 */
package oracle.xdo.das.impl.ADM;

import com.hyperion.ap.APException;
import com.hyperion.ap.HssFactory;
import com.hyperion.ap.IAPServer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.DASDataSourceImp;

/**
 * This class provides generic implementation of DASDataSource using
 * Essbase or HFM JDBC Driver.
 * 
 * In the code ADM stands for Application Data Model.
 */
public class ADMDataSourceImp extends DASDataSourceImp {

  /**
   * Driver URL prefixes; openConnection here uses only the EDS prefix for Essbase and the HFM
   * prefix.
   */
  public static final String ADM_DRIVER_EDS = "adm:thin:com.hyperion.ap.ees.EESHssDriver?";
  public static final String ADM_DRIVER_AS_NATIVE = "adm:native:HssEssDriver?";
  public static final String ADM_DRIVER_HFM = "adm:native:HsvADMDriver?";
  public static final String ADM_DRIVER_PLANNING = "adm:thin:com.hyperion.ap.hsp.HspAdmDriver?";
  public static final String ADM_DRIVER_STAR_SCHEMA = "adm:thin:com.hyperion.ap.starschema.SSHssDriver?";
  public static final String ADM_DRIVER_ODBC = "adm:thin:com.hyperion.ap.odbo.Driver?";
	
  /* Fields */
  private IAPServer mAdmServer = null;	
  /**
   * Set only when HssFactory.createServer fails, in which case mAdmServer stays null.
   */
  private APException mCreateError = null;
  /* Constructor */
  
  /**
   * The constructor for ADMDataSourceImp. 
   * @param conn The connection setting
   */
  public ADMDataSourceImp(DASDataSource.ConnectionSetting conn)
  {
	  this.mConnSetting = conn;
	  try 
	  {
		  this.mAdmServer = HssFactory.createServer(conn.mConnection);
	  } 
	  catch (APException e) 
	  {
		this.mCreateError = e;
		e.printStackTrace();
	  }
  }
  
  /**
   * The constructor for ADMDataSourceImp. 
   * @param conn The connection setting
   * @param uId The user name
   */
  public ADMDataSourceImp(DASDataSource.ConnectionSetting conn, String uId)
  {
	  // The user id is ignored; this behaves like the single-argument constructor.
	  this(conn);
  }
  
  /* (non-Javadoc)
   * @see oracle.xdo.das.DASDataSource#getDefaultName()
   */
  @Override
  public String getDefaultName()
  {
	  return null;
  }  
  
  /* (non-Javadoc)
   * @see oracle.xdo.das.DASDataSource#openConnection()
   */
  @Override
  public DASConnection openConnection() throws DASException
  {
	  // For example, an Essbase setting with connection "host1", user "u" and password "pw" gives
	  // adm:thin:com.hyperion.ap.ees.EESHssDriver?olapServer=host1;user=u;password=pw;locale=en_US.
	  // Types other than Essbase and HFM get no driver prefix, so their URL starts with "user=".
	  StringBuffer buffer = new StringBuffer();
	  if (mConnSetting.mType == DASDataSource.Type.ESSBASE)
	  { 
	      buffer.append(ADM_DRIVER_EDS);
          buffer.append("olapServer=");
          buffer.append(mConnSetting.mConnection);
          buffer.append(";");
      } 
      else if (mConnSetting.mType == DASDataSource.Type.HFM) {
          buffer.append(ADM_DRIVER_HFM);
      }
	  buffer.append("user=");
	  buffer.append(mConnSetting.mUser);
	  buffer.append(";password=");
	  buffer.append(mConnSetting.mPassword);
	  buffer.append(";locale=en_US");
	  String URL = buffer.toString();
	  DASConnection olapConn = null;
	  // The URL is built first, but a failed server creation stops here with the stored exception
	  // as cause.
	  if (mAdmServer == null)
	  {
		  String msg = "Fail to open connection for user " + mConnSetting.mUser + ".";
		  Logger.log(this, msg, 4);
		  throw new DASException(msg, mCreateError);
	  }
		  
	  try 
	  {
		  mAdmServer.openConnection(URL, null);
		  olapConn = new ADMConnectionImp(this);
	  } 
	  catch (APException e) 
	  {
		  String msg = "Fail to open connection for user " + mConnSetting.mUser + ".";
		  Logger.log(this, msg, 4);
		  throw new DASException(msg, e);
	  }
	  
	  return olapConn;
  }

  /* (non-Javadoc)
   * @see oracle.xdo.das.DASDataSource#openConnection(java.lang.String)
   */
  @Override
  public DASConnection openConnection(String curUser) throws DASException
  {
	  // The current user is ignored; the stored setting's user opens the connection.
	  return this.openConnection();
  }

  /* (non-Javadoc)
   * @see oracle.xdo.das.DASDataSource#closeConnection()
   */
  @Override
  public void closeConnection()	
  {
	  try 
	  {
		  // Closes the server shared by every ADMConnectionImp opened from this data source.
		  // Failures are printed, not thrown.
		  this.mAdmServer.closeConnection();
	  } 
	  catch (APException e) 
	  {
		  e.printStackTrace();
	  }
  }
	  
  public IAPServer getAdmServer()
  {
	  return this.mAdmServer;
  }
  
}
