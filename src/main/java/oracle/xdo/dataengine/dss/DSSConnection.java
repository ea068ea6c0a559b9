/*
 * Holds the settings for reaching the DSS REST service and its SQL side: user and credential
 * values, host, port, protocol, URL suffix and API version, timeout, proxy values, namespace, a
 * JDBC Connection and a temp directory. setMURL splits a full service URL into its parts, and
 * getURL joins them back. The temp directory lives in shared DataModelProps state; once that
 * shared value is set, these methods only read it.
 */
package oracle.xdo.dataengine.dss;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.servlet.TemporaryStorage;

public class DSSConnection {
  /**
   * Path prefix that setMURL searches for; the version is read from the text after it.
   */
  public static final String DSS_API_URL_PREFIX = "datasetsvc/api";
  
  protected String mRemoteUser;
  protected String mSSI;
  protected String mBase64SystemUsrPwd;
  protected String mLocale;
  protected String mHost;
  protected String mPort;
  protected String mHttpProtocol;
  protected String mURLSuffix = DSS_API_URL_PREFIX;
  /**
   * Suffix and version defaults apply until setMURL or the setters replace them.
   */
  protected String mVersion = "v3";
  protected String mTimeout = String.valueOf(600000);
  protected String mAppUsrPwd;
  protected String mAppUsr;
  protected String mProxyUri;
  protected String mProxyUsr;
  protected String mProxyPwd;
  
  /**
   * Default SQL connection name; setDssSqlConnName accepts only one other value.
   */
  protected static final String DSS_CONN_NAME = "Oracle BI EE";
  protected String mDssSqlConnName = DSS_CONN_NAME;
  protected Connection mSqlConn;
  
  protected String mTmpDir;
  
  protected String mNamespace;
  
  public DSSConnection() {
  }
  
  
  public DSSConnection(String usr, String ssi, String sysusr) {
   mRemoteUser = usr;
   mSSI = ssi;
   mBase64SystemUsrPwd = sysusr;
  }
  
  public String getMRemoteUser() {
    return mRemoteUser;
  }
    
  public void setMRemoteUser(String mRemoteUser) {
    this.mRemoteUser = mRemoteUser;
  }
  
  public String getMSSI() {
    return mSSI;
  }
  
  public void setMSSI(String mSSI) {
    this.mSSI = mSSI;
  }
  
  public String getMBase64SystemUsrPwd() {
    return mBase64SystemUsrPwd;
  }
  
  public void setMBase64SystemUsrPwd(String mBase64SystemUsrPwd) {
    this.mBase64SystemUsrPwd = mBase64SystemUsrPwd;
  }
  
  public String getMLocale() {
    return mLocale;
  }
  
  public void setMLocale(String mLocale) {
    this.mLocale = mLocale;
  }
  
  public String getMHost() {
      return mHost;
  }
  
  public void setMHost(String mHost) {
    this.mHost = mHost;
  }
  
  public String getMPort() {
    return mPort;
  }
  
  public void setMPort(String mPort) {
    this.mPort = mPort;
  }
  
  public String getMHttpProtocol() {
    return mHttpProtocol;
  }
  
  public void setMHttpProtocol(String mHttpProtocol) {
    this.mHttpProtocol = mHttpProtocol;
  }
  
  public String getMURLSuffix() {
    return mURLSuffix;
  }
  
  public void setMURLSuffix(String mURLSuffix) {
    this.mURLSuffix = mURLSuffix;
  }
  
  public String getMVersion() {
    return mVersion;
  }
  
  public void setMVersion(String mVersion) {
    this.mVersion = mVersion;
  }
  
  /**
   * Timeout in milliseconds; the configured value is in seconds.
   */
  public long getMTimeout() {
    // The default is 600 seconds in milliseconds, used when the value is null, empty or not a
    // whole number; for example, "30" gives 30000 and "abc" gives 600000.
    long timeout = 600 * 1000;
    if(mTimeout != null && !mTimeout.isEmpty()) {
        try {
            timeout = Long.parseLong(mTimeout);
            timeout = timeout * 1000;
        }catch(Exception e) {
            timeout = 600 * 1000;
        }
    }
    return timeout;
  }
  
  public void setMTimeout(String mTimeout) {
    this.mTimeout = mTimeout;
  }
  
  public String getURL() {
    return getMHttpProtocol() + "://" + getMHost() + ":" + getMPort() + "/" +
        getMURLSuffix() + "/" + getMVersion();
  }
  
  public String getMAppUsrPwd() {
    return mAppUsrPwd;
  }
  
  public void setMAppUsrPwd(String mAppUsrPwd) {
    this.mAppUsrPwd = mAppUsrPwd;
  }
  
  public String getMAppUsr() {
    return mAppUsr;
  }
  
  public void setMAppUsr(String mAppUsr) {
    this.mAppUsr = mAppUsr;
  }
  
  public String getMProxyUri() {
    return mProxyUri;
  }
  
  public void setMProxyUri(String mProxyUri) {
    this.mProxyUri = mProxyUri;
  }
  
  public String getMProxyUsr() {
    return mProxyUsr;
  }
  
  public void setMProxyUsr(String mProxyUsr) {
    this.mProxyUsr = mProxyUsr;
  }
  
  public String getMProxyPwd() {
    return mProxyPwd;
  }
  
  public void setMProxyPwd(String mProxyPwd) {
    this.mProxyPwd = mProxyPwd;
  }
  
  public void setMURL(String url) throws XDOException {
    Logger.log("Dss URL:" + url, 1);
    if (url != null) {
      try {
        // Only a URL containing :// with text before it is split; otherwise the fields keep their
        // previous values and the null check below decides the outcome.
        if (url.indexOf("://") > 0) {
          setMHttpProtocol(url.substring(0, url.indexOf("://")));
          // The host runs up to the last colon, so the port must follow the last colon in the URL.
          setMHost(url.substring(url.indexOf("://") + 3,
                                 url.lastIndexOf(":" )));
          // The port is the text up to the prefix and may carry a trailing slash, which is trimmed
          // below; if the prefix is absent, substring throws and the catch turns that into an
          // XDOException.
          setMPort(url.substring(url.lastIndexOf(":" ) + 1, 
                                 url.indexOf(DSS_API_URL_PREFIX)));
          if(this.mPort.endsWith("/")) {
            this.mPort = this.mPort.substring(0, this.mPort.length() - 1);
          }
          // The version is everything after the prefix and one separator character, for example v3
          // from .../datasetsvc/api/v3.
          mVersion = url.substring(url.indexOf(DSS_API_URL_PREFIX) +
                                   (DSS_API_URL_PREFIX.length() + 1));
          
        }
        if (mHttpProtocol == null || mHost == null || mPort == null ||
            mVersion == null)
          throw new XDOException("Invalid DSS url:" + url);
      } catch (Exception e) {
          // Any failure, including the XDOException thrown just above, is reported as an
          // XDOException carrying the URL and the cause text.
          throw new XDOException("Invalid DSS url:" + url + "/n" + e);
      }
    }
  }

  public void setDssSqlConnName(String name) {
      // Names other than the prefixed form of DSS_CONN_NAME are ignored, and the current name is
      // kept.
      if (name != null && name.equals("OAC-" + DSS_CONN_NAME)) {
          this.mDssSqlConnName = name;
      }
  }
  
  public String getDssSqlConnName() {
    return mDssSqlConnName;
  }
  
  public Connection getSQLConnection() {
    return mSqlConn;
  }
  
  public void setSQLConnection(Connection conn) {
    mSqlConn = conn;
    try {
        // conn must not be null; its driver version details are logged at level 3, and metadata
        // errors are ignored.
        Logger.log(conn.getMetaData().getDriverVersion() + ":" +
                   conn.getMetaData().getDriverMajorVersion() +  ":" +
                   conn.getMetaData().getDriverMinorVersion() , 3);
    } catch (SQLException e) {
    }
  }
  
  public String getMTmpDir() {
      // Resolved lazily: if the shared server temp dir is unset it is seeded from
      // TemporaryStorage, then the value is read back through the static getter and cached here.
      if (mTmpDir == null) {
          //init to get DSS JDBC Server temp folder
          if (DataModelProps.getServerTmpDir() == null) {
              new DataModelProps().setServerTmpDir(TemporaryStorage.getTempDirectory());
          }
          mTmpDir = DataModelProps.getServerTmpDir();
      }
      return mTmpDir;
  }
  
  public void setMTmpDir(String tmpdir) {
      // A non-empty tmpdir seeds the shared value only when none exists; either way this instance
      // takes the shared value, so the tmpdir passed in may be ignored.
      if (DataModelProps.getServerTmpDir() == null && tmpdir != null &&
          !tmpdir.equals("")) {
          new DataModelProps().setServerTmpDir(tmpdir);
      }
      mTmpDir = DataModelProps.getServerTmpDir();
  }    
  /**
  *
  * @return DSS data set namespace
  */
  public String getMNamespace() {
      return mNamespace;
  }

  /**
  *
  * @param mNamespace DSS data set namespace
  */
  public void setMNamespace(String mNamespace) {
      this.mNamespace = mNamespace;
  }
}
