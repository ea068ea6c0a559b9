/*
 * JAXB bean filled through field access and read only through getters; either source is null when
 * its element is absent, and nothing here requires exactly one to be present.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The dynamic data source of a request: a data file or a JDBC connection.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BIPDataSource", propOrder = {
    "fileDataSource",
    "JDBCDataSource"
})
public class BIPDataSource {

    protected FileDataSource fileDataSource;
    protected JDBCDataSource JDBCDataSource;

    public FileDataSource getFileDataSource() {
        return fileDataSource;
    }

    public JDBCDataSource getJDBCDataSource() {
        return JDBCDataSource;
    }

}
