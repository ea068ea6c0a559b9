/*
 * Pairs an optional file data source with an optional JDBC data source, and both start null.
 */
package oracle.xdo.webservice.scheduler;

public class BIPDataSource  {
    private FileDataSource fileDataSource = null;
    private JDBCDataSource jDBCDataSource = null;
    
    /**
     * Both references may be set, or neither, because the class itself does not choose between
     * them.
     */
    public BIPDataSource() {
        super();
    }

    public FileDataSource getFileDataSource() {
        return fileDataSource;
    }

    public void setFileDataSource(FileDataSource file) {
        fileDataSource = file;
    }

    public JDBCDataSource getJDBCDataSource() {
        return jDBCDataSource;
    }

    public void setJDBCDataSource(JDBCDataSource jdbc) {
        jDBCDataSource = jdbc;
    }
}
