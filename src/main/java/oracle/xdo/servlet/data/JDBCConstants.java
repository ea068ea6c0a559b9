/*
 * Constant keys and values for connections through the thin driver: the URL prefix, user and
 * password property names, connect and read timeout keys, and SSL trust-store settings.
 */
package oracle.xdo.servlet.data;

public class JDBCConstants {
  public static final String JDBC_DRIVER_STRING = "jdbc:oracle:thin:";

  public static final String JDBC_CONN_USER_NAME = "user";

  public static final String JDBC_CONN_PASSWORD = "password";
  
  public static final String JDBC_CONN_TIMEOUT = "oracle.net.CONNECT_TIMEOUT";
  
  public static final String JDBC_CONN_READ_TIMEOUT =
    "oracle.net.READ_TIMEOUT";
  
  public static final String JDBC_CONN_SSL_TRUSTSTORE =
    "javax.net.ssl.trustStore";
  
  public static final String JDBC_CONN_SSL_TRUSTSTORE_TYPE =
    "javax.net.ssl.trustStoreType";
    
  public static final String JDBC_CONN_SSL_PROVIDER_TYPE =
    "security.provider.3";
    
  /**
   * Property key for the data-gateway type; the two constants below are its known values.
   */
  public static final String JDBC_CONN_RDG_TYPE = "rdg_type";
  
  public static final String JDBC_CONN_RDG_BIP = "bip_rdg";
  
  public static final String JDBC_CONN_RDG_DV = "dv_rdg";
}
