package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name="hierarchyType" type="{urn://oracle.bi.webservices/private/v6}HierarchyType"/>
 *         &lt;element name="columns" type="{urn://oracle.bi.webservices/private/v6}columnGroupMap" minOccurs="0"/>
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

    // propOrder fixes the sequence from id to columns. required=true is only a schema hint: a null
    // string or hierarchyType is left out when marshalled rather than rejected.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String description;
    // This is a primitive boolean. It defaults to false and is always written, and a missing
    // isGrandTotal element on read also gives false.
    protected boolean isGrandTotal;
    @XmlElement(required = true)
    protected String sqlName;
    @XmlElement(required = true)
    protected HierarchyType hierarchyType;
    // The field is wrapped in JAXBElement so that an absent element and a nil one stay distinct.
    // With XmlElementRef, the wrapper's own name decides which element is written, so it must be
    // columns in this namespace.
    @XmlElementRef(name = "columns", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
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
        // The getter name doubles the is prefix because the property itself is named isGrandTotal.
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
        // Callers must unwrap the result with getValue(). A non-null result can still hold a null
        // ColumnGroupMap when the element arrived as nil.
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
        // Passing null removes the element from the output entirely. To send an explicit nil
        // instead, pass a JAXBElement with its nil flag set.
        this.columns = value;
    }

}
