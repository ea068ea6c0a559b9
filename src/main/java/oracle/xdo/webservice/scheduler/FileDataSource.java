/*
 * Describes a file-based data source by its path and a flag marking it temporary, with the path
 * starting null and the flag false.
 */
package oracle.xdo.webservice.scheduler;

public class FileDataSource   {
    private String  m_dynamicDataSourcePath = null;
    private boolean m_temporaryDataSource   = false;

    public FileDataSource() {
        super();
    }

    public String getDynamicDataSourcePath() {
        return m_dynamicDataSourcePath;
    }

    public void setDynamicDataSourcePath(String path) {
        m_dynamicDataSourcePath = path;
    }


    public boolean isTemporaryDataSource() {
        return m_temporaryDataSource;
    }


    /**
     * Only records the flag, and no code in this class acts on it.
     */
    public void setTemporaryDataSource(boolean isTemporary) {
        m_temporaryDataSource = isTemporary;
    }
}
