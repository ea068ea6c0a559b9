/*
 * Describes a JDBC connection that a request supplies. The class has getters but no setters, so
 * its fields are filled by JAXB field access when a request is unmarshalled, in the propOrder
 * sequence.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A JDBC connection given with a request instead of the report's data source: driver, URL and
 * credentials.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JDBCDataSource", propOrder = {
    "dataSourceName",
    "JDBCDriverClass",
    "JDBCDriverType",
    "JDBCURL",
    "JDBCUserName",
    "JDBCPassword"
})
public class JDBCDataSource {

    protected String dataSourceName;
    // Each propOrder entry must match its field name exactly, capitals included. Renaming a field
    // such as JDBCDriverClass without editing propOrder makes JAXB reject the class.
    protected String JDBCDriverClass;
    protected String JDBCDriverType;
    protected String JDBCURL;
    protected String JDBCUserName;
    protected String JDBCPassword;

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getJDBCDriverClass() {
        return JDBCDriverClass;
    }

    public String getJDBCDriverType() {
        return JDBCDriverType;
    }

    public String getJDBCURL() {
        return JDBCURL;
    }

    public String getJDBCUserName() {
        return JDBCUserName;
    }

    public String getJDBCPassword() {
        return JDBCPassword;
    }

}
