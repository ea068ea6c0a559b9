/*
 * Request body for describeHierarchy. It identifies a hierarchy by subject area, table and
 * hierarchy ID, plus a session ID, and JAXB writes them straight from the fields in the propOrder
 * sequence.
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
    "hierarchyId",
    "sessionID"
})
@XmlRootElement(name = "describeHierarchy")
public class DescribeHierarchy {

    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    // This field is typed as an ID, unlike the name-typed subject area and table fields; it is
    // still carried as a plain string.
    @XmlElement(required = true)
    protected String hierarchyId;
    // nillable means leaving sessionID null produces an explicit xsi:nil element instead of
    // dropping it from the request.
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

    public String getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(String value) {
        this.hierarchyId = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
