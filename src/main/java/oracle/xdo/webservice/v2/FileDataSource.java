package oracle.xdo.webservice.v2;

/**
 * class for a file based data source
 * @language Java
 * @usage general
 */
public class FileDataSource {

  /**
   * The path starts null and the temporary flag starts false. Setters store values as given,
   * without checking the path.
   */
  private String  m_dynamicDataSourcePath = null;
  private boolean m_temporaryDataSource   = false;

  /**
   * Constructs a FileDataSource
   *
   **/
  public FileDataSource() {
  }

  /**
   * Gets dynamic data source path
   * @return Data Source Path
   */
  public String getDynamicDataSourcePath(){
    return m_dynamicDataSourcePath;
  }

  /**
   * Sets dynamic data source path
   */
  public void setDynamicDataSourcePath(String i_dynamicDataSourcePath) {
    this.m_dynamicDataSourcePath = i_dynamicDataSourcePath;
  }
    
  /**
   * check if Data Source is Temporary
   * @return the flag m_temporaryDataSource
   */
  public boolean isTemporaryDataSource() {
    return m_temporaryDataSource;
  }
    
  /**
   * Sets TemporaryDataSource
   * @param i_temporaryDataSource
   */
  public void setTemporaryDataSource (boolean i_temporaryDataSource) {
     // Flag only. Nothing in this class deletes or tracks the file.
     this.m_temporaryDataSource = i_temporaryDataSource;
  }
}
