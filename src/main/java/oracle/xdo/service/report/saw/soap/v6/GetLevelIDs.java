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
 *         &lt;element name="sHierarchyId" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "", propOrder = { "subjectAreaName", "tableName", "sHierarchyId", "sessionID" })
@XmlRootElement(name = "getLevelIDs")
public class GetLevelIDs {

    // The four elements go out in propOrder order: subjectAreaName, tableName, sHierarchyId,
    // sessionID. Each name in propOrder must match a field name exactly.
    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    // Field access keeps the element name sHierarchyId. Under property access, the getter
    // getSHierarchyId would yield the bean property SHierarchyId, because a name whose first two
    // letters are capitals is not decapitalized, and the element name would change.
    @XmlElement(required = true)
    protected String sHierarchyId;
    // Nillable, so a null session ID is written as xsi:nil, while the three fields above are
    // simply dropped when null.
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
    public String getSHierarchyId() {
        return sHierarchyId;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSHierarchyId(String value) {
        this.sHierarchyId = value;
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
