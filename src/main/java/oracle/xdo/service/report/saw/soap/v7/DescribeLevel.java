/*
 * Request body for describeLevel. It locates a hierarchy level by subject area, table, hierarchy
 * ID and level ID, plus a session ID. JAXB marshals these directly from the fields in that order.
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
    "levelId",
    "sessionID"
})
@XmlRootElement(name = "describeLevel")
public class DescribeLevel {

    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    @XmlElement(required = true)
    protected String hierarchyId;
    // levelId follows hierarchyId in propOrder, so the marshalled output always places the
    // hierarchy identifier before the level identifier.
    @XmlElement(required = true)
    protected String levelId;
    // Because the field is nillable, a null session ID still emits the element with xsi:nil set
    // instead of omitting it.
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

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String value) {
        this.levelId = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
