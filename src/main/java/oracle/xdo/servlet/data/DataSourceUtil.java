/*
 * Creates an empty data source object from a type string and driver or OLAP hints.
 */
package oracle.xdo.servlet.data;

public class DataSourceUtil {

  public DataSourceUtil() {
    super();
  }

  public static DataSource getNewDataSource(String type, String driver, String olapType) {
      return getNewDataSource(type, driver, olapType, false);
  }

  /**
   * Matching is exact and case-sensitive. A null type, an unknown type, or a type without a branch
   * here, such as oci or saw, returns null.
   */
  public static DataSource getNewDataSource(String type, String driver, String olapType, boolean useRemoteDataGateway) {
    DataSource ds = null;

    if (DataSource.TYPE_DATASOURCE_JDBC.equals(type)) {
        // BI drivers get BISDataSource; the remote gateway flag applies only to plain
        // JDBCDataSource.
        if (JDBCDataSource.isOracleBIDriver(driver))
          ds = new BISDataSource();
        else {
          ds = new JDBCDataSource();
          if(useRemoteDataGateway) {
            ((JDBCDataSource)ds).setRemoteDataGateway(true);
          }
        }
    } else if (DataSource.TYPE_DATASOURCE_JNDI.equals(type)){
      ds = new JNDIDataSource();
    } else if (DataSource.TYPE_DATASOURCE_FILE.equals(type)){
      ds = new FileDataSource();
    } else if (DataSource.TYPE_DATASOURCE_LDAP.equals(type)){
      ds = new LDAPDataSource();
    } else if (DataSource.TYPE_DATASOURCE_OLAP.equals(type)){
      // OLAP needs a subtype: ESSBASE, the four MSMD versions or SAPBW. A null or other subtype
      // returns null.
      if (olapType != null) {
        if (olapType.equals("ESSBASE")) {
          ds = new ESSBASEDataSource();
        } else if (
          olapType.equals("MSMD2000") || olapType.equals("MSMD2005") ||
          olapType.equals("MSMD2008") || olapType.equals("MSMD2012")) {
          ds = new MSMDDataSource();
        } else if (olapType.equals("SAPBW")){
          ds = new SAPBWDataSource();
        }
      }      
    }else if (DataSource.TYPE_DATASOURCE_JBO.equals(type)) {
      ds = new JBODataSource();
    }else if( DataSource.TYPE_DATASOURCE_WSDL.equals(type)){
        ds = new WSDLDataSource();
    }else if( DataSource.TYPE_DATASOURCE_HTTP.equals(type)){
        ds = new HTTPDataSource();
    }else if( DataSource.TYPE_DATASOURCE_WCC.equals(type)){
        ds = new UCMDataSource();
    } 
    return ds;
   }
}
