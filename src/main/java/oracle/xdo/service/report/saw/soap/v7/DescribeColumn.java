/*
 * Request body for describeColumn. It names a column by subject area, table and column name, plus
 * a session ID, and JAXB marshals them directly from the fields in that order.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subjectAreaName",
    "tableName",
    "columnName",
    "sessionID"
})
@XmlRootElement(name = "describeColumn")
public class DescribeColumn {

    // The three name fields are all required in the schema, but the setters accept null, and a
    // null name is simply not written.
    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    @XmlElement(required = true)
    protected String columnName;
    // nillable means a null session ID is sent as an xsi:nil element rather than being omitted
    // from the request.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getSubjectAreaName() {
        return subjectAreaName;
    }

    public void setSubjectAreaName(String value) {
        this.subjectAreaName = value;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String value) {
        this.columnName = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
