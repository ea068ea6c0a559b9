/*
 * Builds a data source that sorts its caller into one of three kinds from the connection setting,
 * then logs on through the security service when a connection is opened and logs off when it is
 * closed. The constructors pick the caller kind once. When the domain config directory property is
 * unset, they also put the sawserver host and port from the connection string into the BI context
 * or into a per-user connection. openConnection(String) reads that kind and any saved properties
 * to choose which logon call to make. Each successful open wraps this data source in a
 * JBIPSConnectionImp.
 */
package oracle.xdo.das.impl.JBIPS;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.bi.nanserver.fwk.connection.JBIPSConnection;
import oracle.bi.nanserver.fwk.context.ContextSvs;
import oracle.bi.nanserver.fwk.context.Scope;
import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.svs.security.SecuritySvs;
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASConnection;
import oracle.xdo.das.DASDataSource;
import oracle.xdo.das.DASException;
import oracle.xdo.das.impl.DASDataSourceImp;
import oracle.xdo.servlet.GlobalContext;

public class JBIPSDataSourceImp extends DASDataSourceImp {

  /**
   * Set only in the constructors. openConnection(String) skips logon only for DASHBOARDIMPORT.
   */
  private enum CALLER_TYPE {
    SEMANTIC_INTEGRATED,
    SEMANTIC_STANDARDALONG,
    DASHBOARDIMPORT
  };

  private SecuritySvs mSecSvs;
  private CALLER_TYPE mCallerType;
  /**
   * Assigned only by the constructor that takes a user ID; it stays null in every other case,
   * including the DASHBOARDIMPORT early return.
   */
  private JBIPSConnection mJBIPSConn = null;
  private Properties mProps;

  /**
   * Leaves every field unset, mConnSetting and mSecSvs included; getDefaultConnection builds its
   * data source this way.
   */
  public JBIPSDataSourceImp() {

  }

  @Deprecated
  public JBIPSDataSourceImp(DASDataSource.ConnectionSetting connSetting) {

    mConnSetting = connSetting;

    mSecSvs = BISvsManager.getSecuritySvs();

    // Every branch below overwrites this starting value.
    mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;

    // A non-null connection string gives SEMANTIC_STANDARDALONG. With no string, having both user
    // and password gives SEMANTIC_INTEGRATED, and anything else gives DASHBOARDIMPORT.
    if(connSetting.mConnection == null) {
      
      if(( connSetting.mUser != null ) & ( connSetting.mPassword != null) ) {
        mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;
      } else {
        mCallerType = CALLER_TYPE.DASHBOARDIMPORT;

        // A dashboard import stops here, so no BI context is set for it; mSecSvs has already been
        // assigned above.
        return;
      }

    } else {
      mCallerType = CALLER_TYPE.SEMANTIC_STANDARDALONG;
    }

    try {
      String domainConfiDir = System.getProperty( "oracle.domain.config.dir" );
      // The host and port are taken from the connection string only when the domain config
      // directory property is unset and a connection string is set. The string is split at its
      // first colon, so "host:9704" gives "host" and "9704".
      if ( domainConfiDir == null && mConnSetting.mConnection != null ) {
        // The connection string must contain a colon here; without one indexOf returns -1,
        // substring throws StringIndexOutOfBoundsException, and the catch below does not handle
        // it.
        int pos = mConnSetting.mConnection.indexOf(':');
        String sawServerHost = mConnSetting.mConnection.substring(0, pos);
        String sawServerPort = mConnSetting.mConnection.substring(pos + 1);
        ContextSvs ctxtSvs = BISvsManager.getContextSvs();
        // The host goes into REQUEST scope, while the port is written as a config property.
        ctxtSvs.setValue( "oracle.bi.presentation.sawserver.Host", Scope.REQUEST
                          , sawServerHost );
        ctxtSvs.setConfigProperty( "oracle.bi.presentation.sawserver.Port"
                                   , sawServerPort );
        String msg = "saw server : " + sawServerHost
                     + " : sawServerPort : " + sawServerPort;
        Logger.log( this, msg, 4 );
      }
    } catch ( BISvsException e ) {
      // Context failures are only logged, so the object is still built and a later openConnection
      // can still run.
      Logger.log( this, "Failure on setting BIEE context.", 4 );
      Logger.log( this, e.getMessage(), 4 );
    }
  }

  @Deprecated
  public JBIPSDataSourceImp(DASDataSource.ConnectionSetting connSetting, String uID) {

    mConnSetting = connSetting;

    mSecSvs = BISvsManager.getSecuritySvs();

    mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;

    if(connSetting.mConnection == null) {

      if (( connSetting.mUser != null) & (connSetting.mPassword != null)) {
        mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;
      } else {
        mCallerType = CALLER_TYPE.DASHBOARDIMPORT;

        return;
      }

    } else {
      mCallerType = CALLER_TYPE.SEMANTIC_STANDARDALONG;
    }

    try {

      // The connection is created before the property check, so it exists even when host and port
      // are not set on it. Host and port go onto this per-user object rather than into ContextSvs.
      mJBIPSConn = JBIPSConnection.createConnection(uID);

      String domainConfiDir = System.getProperty("oracle.domain.config.dir");

      if (domainConfiDir == null && mConnSetting.mConnection != null) {
        int pos = mConnSetting.mConnection.indexOf(':');
        String sawServerHost = mConnSetting.mConnection.substring(0, pos);
        String sawServerPort = mConnSetting.mConnection.substring(pos + 1);
        mJBIPSConn.setSawHost(sawServerHost);
        mJBIPSConn.setSawPort(sawServerPort);
        String msg = "saw server : " + sawServerHost + " : sawServerPort : " + sawServerPort;
        Logger.log(this, msg, 4);
      }
    } catch (BISvsException e) {
      Logger.log(this, "Failure on setting BIEE context.", 4);
      Logger.log(this, e.getMessage(), 4);
    }
  }

  /**
   * Same caller sorting and context setup as the first constructor, but it also keeps props for
   * openConnection(String).
   */
  public JBIPSDataSourceImp(DASDataSource.ConnectionSetting connSetting, Properties props) {

    mConnSetting = connSetting;

    mSecSvs = BISvsManager.getSecuritySvs();

    mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;

    // Stored before the early return, so a dashboard import caller also keeps its properties.
    mProps = props;

    if(connSetting.mConnection == null) {

      if(( connSetting.mUser != null ) & ( connSetting.mPassword != null) ) {
        mCallerType = CALLER_TYPE.SEMANTIC_INTEGRATED;
      } else {
        mCallerType = CALLER_TYPE.DASHBOARDIMPORT;

        return;
      }

    } else {
      mCallerType = CALLER_TYPE.SEMANTIC_STANDARDALONG;
    }

    try {
      String domainConfiDir = System.getProperty( "oracle.domain.config.dir" );
      if ( domainConfiDir == null && mConnSetting.mConnection != null ) {
        int pos = mConnSetting.mConnection.indexOf(':');
        String sawServerHost = mConnSetting.mConnection.substring(0, pos);
        String sawServerPort = mConnSetting.mConnection.substring(pos + 1);
        ContextSvs ctxtSvs = BISvsManager.getContextSvs();
        ctxtSvs.setValue( "oracle.bi.presentation.sawserver.Host", Scope.REQUEST
                          , sawServerHost );
        ctxtSvs.setConfigProperty( "oracle.bi.presentation.sawserver.Port"
                                   , sawServerPort );
        String msg = "saw server : " + sawServerHost
                     + " : sawServerPort : " + sawServerPort;
        Logger.log( this, msg, 4 );
      }
    } catch ( BISvsException e ) {
      Logger.log( this, "Failure on setting BIEE context.", 4 );
      Logger.log( this, e.getMessage(), 4 );
    }
  }

  /**
   * Logs on with the stored user and password only when a connection string is set. Otherwise it
   * just wraps this data source. A BISvsException becomes a DASException naming the user.
   */
  public DASConnection openConnection() throws DASException {

    DASConnection olapConn = null;

    try {

      if( mConnSetting.mConnection != null ) {
        mSecSvs.logon(mConnSetting.mUser, mConnSetting.mPassword);
      }

      olapConn = new JBIPSConnectionImp(this);
    } catch (BISvsException e) {

      String msg = "Fail to open connection for user "
                   + mConnSetting.mUser + ".";
      Logger.log(this, msg, 4);

      throw new DASException(msg, e);
    }

    return olapConn;
  }

  public DASConnection openConnection(String curUser) throws DASException {
    DASConnection olapConn = null;

    try {

      if ( mCallerType == CALLER_TYPE.DASHBOARDIMPORT ) {
        // now do nothing
      } else {
        // With a current user, the five-argument logon passes that user and the params map.
        // Without one, it falls back to the plain user and password logon.
        if (curUser != null) {

          Map<String,Object> params = new HashMap<String,Object>();

          if (mProps != null) {
            String locale_country = mProps.getProperty("locale.country");
            String locale_lang = mProps.getProperty("locale.lang");
            String isAuthInitBlockOnly = mProps.getProperty("AUTHINITBLOCKSONLY");

            // Locale is forwarded only as a pair; if either key is missing, neither is sent.
            if (locale_country != null && locale_lang != null) {
              params.put("locale.country", locale_country);
              params.put("locale.lang", locale_lang);
            }
            if (isAuthInitBlockOnly != null) {
              params.put("AUTHINITBLOCKSONLY", isAuthInitBlockOnly);
            }

          }

          // When a service instance key exists, it is added to params before logon; both branches
          // then make the same call.
          String serviceInstanceKey = GlobalContext.getServiceInstanceKey();

          if (serviceInstanceKey != null) {

            params.put("login.param_serviceinstancekey", serviceInstanceKey);
            mSecSvs.logon(mConnSetting.mUser, mConnSetting.mPassword, curUser, params, null);
          } else {
            mSecSvs.logon(mConnSetting.mUser, mConnSetting.mPassword, curUser, params, null);
          }
        } else {
          mSecSvs.logon(mConnSetting.mUser, mConnSetting.mPassword);
        }
      }

      // Reached for every caller kind, so a dashboard import gets a connection without any logon.
      olapConn = new JBIPSConnectionImp(this);
    } catch (BISvsException e) {

      String msg = "Fail to open connection for user "
                   + mConnSetting.mUser + ".";
      Logger.log(this, msg, 4);

      throw new DASException(msg, e);
    }

    return olapConn;
  }

  /**
   * Logoff errors are logged and swallowed, so closing never throws.
   */
  public void closeConnection() {
    try {
      mSecSvs.logoff();
    } catch (BISvsException e) {
      Logger.log(this, "Fail to shutdown BI Service Manager", 4);
      Logger.log(this, e.getMessage(), 4);
    }

  }

  /**
   * The connection is backed by a new empty data source, not by this one, so it carries no
   * connection setting or security service.
   */
  public JBIPSConnectionImp getDefaultConnection()
  throws DASException {
    JBIPSDataSourceImp ds = new JBIPSDataSourceImp();

    return new JBIPSConnectionImp(ds);
  }

}
