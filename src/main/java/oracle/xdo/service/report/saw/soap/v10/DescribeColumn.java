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
 *         &lt;element name="columnName" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "columnName",
        "sessionID"
})
@XmlRootElement(name = "describeColumn")
public class DescribeColumn {

    // subjectAreaName, tableName and columnName together name the column. Each is mandatory and
    // written in propOrder order, and a null in any of them leaves that element out.
    @XmlElement(required = true)
    protected String subjectAreaName;
    @XmlElement(required = true)
    protected String tableName;
    @XmlElement(required = true)
    protected String columnName;
    // Required and nillable, so the element is always sent. A null becomes an empty sessionID
    // element marked xsi:nil instead of being omitted.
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
     * Gets the value of the columnName property.
     *
     * @return possible object is {@link String }
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setColumnName(String value) {
        this.columnName = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionID() {
        // Null can mean either that nothing was set or that the message carried xsi:nil. The two
        // cannot be told apart here.
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionID(String value) {
        // Passing null is valid and still produces a sessionID element, marked nil.
        this.sessionID = value;
    }

}
