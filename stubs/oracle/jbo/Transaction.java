// Stand-in for the outside view-object framework (oracle.jbo): the database transaction of an
// application module.
package oracle.jbo;

public interface Transaction {
  void connect(String url, String user, String password);

  void connectToDataSource(Object env, String dataSourceName, String user, String password, boolean local);

  void disconnect();

  boolean isConnected();
}
