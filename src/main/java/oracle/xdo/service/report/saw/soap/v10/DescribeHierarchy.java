package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subjectAreaName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tableName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="hierarchyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "subjectAreaName",
        "tableName",
        "hierarchyId",
        "sessionID"
})
@XmlRootElement(name = "describeHierarchy")
public class DescribeHierarchy {

    // subjectAreaName, tableName and hierarchyId together select the hierarchy. All three are
    // mandatory and written in propOrder order, and a null drops that element from the request.
    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    @XmlElement(required = true)
    protected String hierarchyId;
    // Required and nillable, so the element is always present. A null is written as an empty
    // sessionID element marked xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the subjectAreaName property.
     *
     * @return possible object is {@link String }
     */
    public String getSubjectAreaName() {
        return subjectAreaName;
    }

    /**
     * Sets the value of the subjectAreaName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSubjectAreaName(String value) {
        this.subjectAreaName = value;
    }

    /**
     * Gets the value of the tableName property.
     *
     * @return possible object is {@link String }
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets the value of the hierarchyId property.
     *
     * @return possible object is {@link String }
     */
    public String getHierarchyId() {
        return hierarchyId;
    }

    /**
     * Sets the value of the hierarchyId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHierarchyId(String value) {
        this.hierarchyId = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionID() {
        // Null may mean unset or an explicit xsi:nil in the message. Both read the same.
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionID(String value) {
        // Null is allowed and still yields a sessionID element, marked nil.
        this.sessionID = value;
    }

}
