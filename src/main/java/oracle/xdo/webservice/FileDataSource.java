/*
 * Describes a file data source by a path String and a temporary flag that starts false; the class
 * only stores these values and acts on neither.
 */
package oracle.xdo.webservice;

public class FileDataSource 
{
    private String  m_dynamicDataSourcePath = null;
    private boolean m_temporaryDataSource = false;
    
    public FileDataSource()
    {
    }
    
    public String getDynamicDataSourcePath() 
    {
        return m_dynamicDataSourcePath;
    }
    
    public void setDynamicDataSourcePath(String dynamicDS) 
    {
        this.m_dynamicDataSourcePath = dynamicDS;
    }
    
    public boolean isTemporaryDataSource() 
    {
        return m_temporaryDataSource;
    }
    
    public void setTemporaryDataSource(boolean temporaryDS) 
    {
        this.m_temporaryDataSource = temporaryDS;
    }
}
