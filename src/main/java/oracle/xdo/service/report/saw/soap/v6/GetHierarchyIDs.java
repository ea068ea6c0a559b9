package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subjectAreaName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tableName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "subjectAreaName", "tableName", "sessionID" })
@XmlRootElement(name = "getHierarchyIDs")
public class GetHierarchyIDs {

    // Element order is subjectAreaName, tableName, sessionID, as fixed by propOrder. A field that
    // is added or renamed must be reflected there, or JAXB context creation fails.
    @XmlElement(required = true)
    protected String subjectAreaName;
    // Required, not nillable. A null tableName is dropped from the output rather than sent as nil,
    // and JAXB does not reject it at marshal time.
    @XmlElement(required = true)
    protected String tableName;
    // Nillable, so null here is written as an xsi:nil element, and this element is always present.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSubjectAreaName() {
        return subjectAreaName;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSubjectAreaName(String value) {
        this.subjectAreaName = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
