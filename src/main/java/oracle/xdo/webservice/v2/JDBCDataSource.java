package oracle.xdo.webservice.v2;

/**
 * JDBC data source of the v2 BIPDataSource: the v1 bean.
 */
public class JDBCDataSource extends oracle.xdo.webservice.JDBCDataSource {

}
