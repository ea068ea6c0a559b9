/*
 * Holds one file data source and one JDBC data source as plain references, each null until its
 * setter runs; both can be set at once, since neither setter clears the other.
 */
package oracle.xdo.webservice;

public class BIPDataSource {
    
    private FileDataSource                 fileDataSource = null;
    private JDBCDataSource                 jDBCDataSource = null;
    
    public FileDataSource getFileDataSource() {
        return this.fileDataSource;
    }

    public void setFileDataSource(FileDataSource fileDataSource) {
        this.fileDataSource = fileDataSource;
    }

    public JDBCDataSource getJDBCDataSource() {
        return this.jDBCDataSource;
    }

    public void setJDBCDataSource(JDBCDataSource jDBCDataSource) {
        this.jDBCDataSource = jDBCDataSource;
    }
}
