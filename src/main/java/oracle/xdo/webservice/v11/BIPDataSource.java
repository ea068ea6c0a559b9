/*
 * Holds a file data source and a JDBC data source side by side, both null until set.
 */
package oracle.xdo.webservice.v11;

/**
 * The two setters are independent: setting one does not clear the other, so both can be non-null
 * at once.
 */
public class BIPDataSource
{
    private FileDataSource fileDataSource;
    private JDBCDataSource jDBCDataSource;
    
    public BIPDataSource() {
        this.fileDataSource = null;
        this.jDBCDataSource = null;
    }
    
    public FileDataSource getFileDataSource() {
        return this.fileDataSource;
    }
    
    public void setFileDataSource(final FileDataSource file) {
        this.fileDataSource = file;
    }
    
    public JDBCDataSource getJDBCDataSource() {
        return this.jDBCDataSource;
    }
    
    public void setJDBCDataSource(final JDBCDataSource jdbc) {
        this.jDBCDataSource = jdbc;
    }
}
