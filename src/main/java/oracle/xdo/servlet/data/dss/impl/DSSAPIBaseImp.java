package oracle.xdo.servlet.data.dss.impl;

import java.util.Base64;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.dss.DSSAPIBase;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Resolves all connection values once, in the constructor, but the current user and the service
 * instance key, which belong to the calling thread and are read again on each getConnectionInfo;
 * each can be overridden by a JVM system property.
 */
public class DSSAPIBaseImp implements DSSAPIBase
{
  // DSS REST API url prefix
  private static final String DSS_API_URL_PREFIX = "/datasetsvc/api/";
  private static final String DSS_REST_VERSION = "v4";

  // connection information
  private ConnectionInfo m_conn = new ConnectionInfo();

  /**
   * Implementation of {@link oracle.xdo.servlet.data.dss.DSSAPIBase}
   */
  public DSSAPIBaseImp()
  {
    // BIP Current User
    String s = System.getProperty("X-BI-REMOTE-USER");
    if (s != null) {
      // The system property wins over the logged-in principal.
      m_conn.m_currUser = s;
    } else {
      // Without the property, this is the user of the thread that builds the instance;
      // getConnectionInfo answers each later caller with his own.
      m_conn.m_currUser = ((XDOPrincipal)GlobalUser.get()).getName();
    }

    // Service instance key
    s = System.getProperty("X-BI-SERVICE-INSTANCE-KEY");
    if (s != null) {
      m_conn.m_siKey = s;
    } else {
      m_conn.m_siKey = GlobalContext.getServiceInstanceKey();
    }

    // DSS Base URL
    StringBuffer buf = new StringBuffer();
    // Built from SAW_PROTOCOL, SAW_SERVER and SAW_PORT, e.g. "http" + "://" + "host" + ":" +
    // "9704" + "/datasetsvc/api/".
    buf.append(GlobalContext.getProperty("SAW_PROTOCOL"));
    buf.append("://");
    buf.append(GlobalContext.getProperty("SAW_SERVER"));
    buf.append(":");
    buf.append(GlobalContext.getProperty("SAW_PORT"));
    buf.append(DSS_API_URL_PREFIX);

    String connPrefix;

    s = System.getProperty("DSS_URL_PREFIX");
    if(s != null) {
      // The version is appended directly, so an override must end with "/".
      connPrefix = s;
    } else {
      connPrefix = buf.toString();
    }

    String dss_version = System.getProperty("DSS_REST_VERSION");
    if(dss_version == null){
      dss_version = DSS_REST_VERSION;
    }

    m_conn.m_dssURLPrefix = connPrefix + dss_version;

    // BIEE System user
    s = System.getProperty("X-BI-SYSTEM-USER");
    if(s != null)
      m_conn.m_biSysUser = s;
    else {
      String[] sysUser = getSysuserCredential();
      String shareSecret = sysUser[0] + ':' + sysUser[1];
      m_conn.m_biSysUser = Base64.getEncoder().encodeToString(shareSecret.getBytes());
    }
  }

  /**
   * Throws when CSF is enabled but no credential is found. Returns null when CSF is disabled.
   */
  private static String[] getSysuserCredential()
  {
    boolean success = false;
    String[] cred = null;
    if (SecurityHandler.getHandler().isCSFEnabled())
    {
      // CSF is configured. Get the BIEE login info from the CredentialStoreUtil.
      Logger.log("CSF is available. Getting the BIEE login info from CredentialStoreUtil.", 1);
      cred = CredentialStoreUtil.getCredential( "oracle.bi.system", "system.user" );
      if (cred != null && cred.length != 0)
      {
        success = true;
      }
      if (!success)
      {
        throw new XDORuntimeException("Failed to get the BIEE system user credential from CredentialStoreUtil.");
      }
    }
    else
    {
      Logger.log("CSF is not available. Cannot getting the BIEE login info from CredentialStoreUtil.", 1);
    }

    return cred;
  }


  /**
   * See {@link oracle.xdo.servlet.data.dss.DSSAPIBase}
   */
  public ConnectionInfo getConnectionInfo()
  {
      // One instance may serve every user (DSSAPIBaseHelper keeps one for the JVM), so the values
      // of the calling thread go into a copy.
      ConnectionInfo ci = new ConnectionInfo();
      ci.m_dssURLPrefix = m_conn.m_dssURLPrefix;
      ci.m_biSysUser = m_conn.m_biSysUser;
      ci.m_currUser = System.getProperty("X-BI-REMOTE-USER") != null ? m_conn.m_currUser
                      : ((XDOPrincipal)GlobalUser.get()).getName();
      ci.m_siKey = System.getProperty("X-BI-SERVICE-INSTANCE-KEY") != null ? m_conn.m_siKey
                   : GlobalContext.getServiceInstanceKey();
      return ci;
  }
}
