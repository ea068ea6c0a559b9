package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SAHierarchy complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SAHierarchy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isPreferred" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sqlFormula" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dimensionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="hierarchyType" type="{urn://oracle.bi.webservices/private/v7}HierarchyType"/>
 *         &lt;element name="dimensionType" type="{urn://oracle.bi.webservices/private/v7}DimensionType"/>
 *         &lt;element name="levels" type="{urn://oracle.bi.webservices/private/v7}SAHierarchyLevel" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SAHierarchy", propOrder = {
    "id",
    "displayName",
    "description",
    "isPreferred",
    "sqlFormula",
    "dimensionID",
    "hierarchyType",
    "dimensionType",
    "levels"
})
public class SAHierarchy {

    // JAXB reads and writes these fields directly, and each field name is matched against the
    // propOrder list above. Renaming a field therefore changes the XML element name and breaks the
    // declared element order.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String description;
    // The primitive boolean has no null state. A document without isPreferred leaves it false, and
    // marshalling always writes the element.
    protected boolean isPreferred;
    @XmlElement(required = true)
    protected String sqlFormula;
    @XmlElement(required = true)
    protected String dimensionID;
    @XmlElement(required = true)
    protected HierarchyType hierarchyType;
    @XmlElement(required = true)
    protected DimensionType dimensionType;
    // With nillable set, a null entry in this list is written as an xsi:nil element rather than
    // dropped. A null list writes no levels elements at all.
    @XmlElement(nillable = true)
    protected List<SAHierarchyLevel> levels;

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
     * Gets the value of the isPreferred property.
     * 
     */
    public boolean isIsPreferred() {
        // The getter is named isIsPreferred because the property itself is called isPreferred, and
        // the boolean getter adds the is prefix.
        return isPreferred;
    }

    /**
     * Sets the value of the isPreferred property.
     * 
     */
    public void setIsPreferred(boolean value) {
        this.isPreferred = value;
    }

    /**
     * Gets the value of the sqlFormula property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSqlFormula() {
        return sqlFormula;
    }

    /**
     * Sets the value of the sqlFormula property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSqlFormula(String value) {
        this.sqlFormula = value;
    }

    /**
     * Gets the value of the dimensionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDimensionID() {
        return dimensionID;
    }

    /**
     * Sets the value of the dimensionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDimensionID(String value) {
        this.dimensionID = value;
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
     * Gets the value of the dimensionType property.
     * 
     * @return
     *     possible object is
     *     {@link DimensionType }
     *     
     */
    public DimensionType getDimensionType() {
        return dimensionType;
    }

    /**
     * Sets the value of the dimensionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link DimensionType }
     *     
     */
    public void setDimensionType(DimensionType value) {
        this.dimensionType = value;
    }

    /**
     * Gets the value of the levels property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the levels property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLevels().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SAHierarchyLevel }
     * 
     * 
     */
    public List<SAHierarchyLevel> getLevels() {
        // The list is created on first access, so callers never receive null. Until then, a
        // hierarchy unmarshalled without levels holds null. A null list and an empty one marshal
        // to the same output.
        if (levels == null) {
            levels = new ArrayList<SAHierarchyLevel>();
        }
        // The live list is returned without a copy, so adding or removing items changes what this
        // object will marshal.
        return this.levels;
    }

}
