package oracle.xdo.webservice.v2;

/**
 * Contains options to deliver data source
 * @language Java
 * @usage general
 */
public class BIPDataSource {

  /**
   * Holds a file source, a JDBC source, or both. Both start null, and nothing here stops both
   * being set or decides which one is used.
   */
  private FileDataSource fileDataSource = null;
  private JDBCDataSource jDBCDataSource = null;

  /**
   * Constructs a BIPDataSource
   *
   **/
  public BIPDataSource() {
  }

  /**
   * Gets FileDataSource
   */
  public FileDataSource getFileDataSource() {
    return fileDataSource;
  }

  /**
   * Sets FileDataSource
   * @param i_fileDataSource FileDataSource
   */
  public void setFileDataSource(FileDataSource i_fileDataSource) {
    this.fileDataSource = i_fileDataSource;
  }

  /**
   * Gets JDBCDataSource
   */
  public JDBCDataSource getJDBCDataSource() {
    return jDBCDataSource;
  }

  /**
   * Sets JDBCDataSource
   * @param i_jdbcDataSource JDBCDataSource
   */
  public void setJDBCDataSource(JDBCDataSource i_jdbcDataSource) {
    this.jDBCDataSource = i_jdbcDataSource;
  }
}
