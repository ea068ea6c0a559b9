package oracle.xdo.webservice.v11;

/**
 * JDBC data source of the v1.1 BIPDataSource: the v1 bean.
 */
public class JDBCDataSource extends oracle.xdo.webservice.JDBCDataSource {

}
