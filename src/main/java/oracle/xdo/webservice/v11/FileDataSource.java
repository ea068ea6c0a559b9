/*
 * Describes a file data source by a path string and a flag for whether it is temporary.
 */
package oracle.xdo.webservice.v11;

public class FileDataSource
{
    private String m_dynamicDataSourcePath;
    private boolean m_temporaryDataSource;
    
    /**
     * Defaults are a null path and a non-temporary source.
     */
    public FileDataSource() {
        this.m_dynamicDataSourcePath = null;
        this.m_temporaryDataSource = false;
    }
    
    public String getDynamicDataSourcePath() {
        return this.m_dynamicDataSourcePath;
    }
    
    /**
     * The path is stored unchanged, with no check that it exists or is well formed.
     */
    public void setDynamicDataSourcePath(final String path) {
        this.m_dynamicDataSourcePath = path;
    }
    
    public boolean isTemporaryDataSource() {
        return this.m_temporaryDataSource;
    }
    
    public void setTemporaryDataSource(final boolean isTemporary) {
        this.m_temporaryDataSource = isTemporary;
    }
}
