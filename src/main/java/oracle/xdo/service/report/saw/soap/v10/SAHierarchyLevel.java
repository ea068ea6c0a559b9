package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SAHierarchyLevel complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SAHierarchyLevel">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isGrandTotal" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sqlName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="hierarchyType" type="{urn://oracle.bi.webservices/private/v10}HierarchyType"/>
 *         &lt;element name="columns" type="{urn://oracle.bi.webservices/private/v10}ColumnGroupMap" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SAHierarchyLevel", propOrder = {
    "id",
    "displayName",
    "description",
    "isGrandTotal",
    "sqlName",
    "hierarchyType",
    "columns"
})
public class SAHierarchyLevel {

    // Wire order comes from propOrder on the type. Keep it in step with the schema sequence when
    // adding fields.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String description;
    // A primitive is always marshalled. An absent element reads back as false.
    protected boolean isGrandTotal;
    @XmlElement(required = true)
    protected String sqlName;
    // Stored as an enum but written as a plain string. A null value is omitted despite being
    // required.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected HierarchyType hierarchyType;
    // The wrapper separates three states. A null field means the element is absent. A wrapper
    // holding null is written as xsi:nil. Otherwise the map is written. A new wrapper must carry
    // the QName "columns" in this namespace.
    @XmlElementRef(name = "columns", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<ColumnGroupMap> columns;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the isGrandTotal property.
     * 
     */
    public boolean isIsGrandTotal() {
        return isGrandTotal;
    }

    /**
     * Sets the value of the isGrandTotal property.
     * 
     */
    public void setIsGrandTotal(boolean value) {
        this.isGrandTotal = value;
    }

    /**
     * Gets the value of the sqlName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSqlName() {
        return sqlName;
    }

    /**
     * Sets the value of the sqlName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSqlName(String value) {
        this.sqlName = value;
    }

    /**
     * Gets the value of the hierarchyType property.
     * 
     * @return
     *     possible object is
     *     {@link HierarchyType }
     *     
     */
    public HierarchyType getHierarchyType() {
        return hierarchyType;
    }

    /**
     * Sets the value of the hierarchyType property.
     * 
     * @param value
     *     allowed object is
     *     {@link HierarchyType }
     *     
     */
    public void setHierarchyType(HierarchyType value) {
        this.hierarchyType = value;
    }

    /**
     * Gets the value of the columns property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ColumnGroupMap }{@code >}
     *     
     */
    public JAXBElement<ColumnGroupMap> getColumns() {
        // May return null, and a non-null wrapper may still hold a null value, so check both.
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ColumnGroupMap }{@code >}
     *     
     */
    public void setColumns(JAXBElement<ColumnGroupMap> value) {
        // Passing null removes the element from the output entirely.
        this.columns = value;
    }

}
