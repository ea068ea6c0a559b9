package oracle.xdo.webservice.scheduler;

/**
 * JDBC data source of this package's BIPDataSource: the v1 bean.
 */
public class JDBCDataSource extends oracle.xdo.webservice.JDBCDataSource {

}
