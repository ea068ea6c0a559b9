package oracle.xdo.servlet.data.dss;

/**
 * The DSSAPIBase is a BI 12C DSS utility interface which relies on BI Datasource
 */
public interface DSSAPIBase
{
  // DSS Connection information
  public static class ConnectionInfo
  {
    public String m_dssURLPrefix;          // DSS rest URL prefix
    public String m_currUser;
    public String m_biSysUser;
    /**
     * Either the X-BI-SYSTEM-USER property or the Base64 of "user:password".
     */
    public String m_siKey;                 // Service instance key
  }


  /**
   * Get DSS connection inforation.
   * @RETURN DSS connection information.
   */
  public ConnectionInfo getConnectionInfo();

}
