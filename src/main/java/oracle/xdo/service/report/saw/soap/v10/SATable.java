package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SATable complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SATable">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="columns" type="{urn://oracle.bi.webservices/private/v10}SAColumn" maxOccurs="unbounded" nillable="true"/>
 *         &lt;element name="hierarchies" type="{urn://oracle.bi.webservices/private/v10}SAHierarchy" maxOccurs="unbounded" nillable="true"/>
 *         &lt;element name="hidden" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="parentTableName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SATable", propOrder = {
    "name",
    "displayName",
    "description",
    "columns",
    "hierarchies",
    "hidden",
    "parentTableName"
})
public class SATable {

    // Wire order comes from propOrder on the type, not from field order. New fields must be added
    // there too.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String description;
    // Nillable list: null entries are written as xsi:nil elements, so readers must handle null
    // items.
    @XmlElement(nillable = true)
    protected List<SAColumn> columns;
    // Same as columns: entries may be null, and an empty list writes no hierarchies elements.
    @XmlElement(nillable = true)
    protected List<SAHierarchy> hierarchies;
    // The default only covers a present but empty element. A missing one leaves false, which
    // matches.
    @XmlElement(defaultValue = "false")
    protected boolean hidden;
    // Optional in the schema. A null value omits the element, and an absent element reads back as
    // null.
    protected String parentTableName;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the columns property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columns property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumns().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SAColumn }
     * 
     * 
     */
    public List<SAColumn> getColumns() {
        // Created on first access so callers never get null. Changes to the returned list are
        // marshalled.
        if (columns == null) {
            columns = new ArrayList<SAColumn>();
        }
        return this.columns;
    }

    /**
     * Gets the value of the hierarchies property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hierarchies property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHierarchies().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SAHierarchy }
     * 
     * 
     */
    public List<SAHierarchy> getHierarchies() {
        // Created on first access. The live list is the only way to add hierarchies, since there
        // is no setter.
        if (hierarchies == null) {
            hierarchies = new ArrayList<SAHierarchy>();
        }
        return this.hierarchies;
    }

    /**
     * Gets the value of the hidden property.
     * 
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Sets the value of the hidden property.
     * 
     */
    public void setHidden(boolean value) {
        this.hidden = value;
    }

    /**
     * Gets the value of the parentTableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentTableName() {
        return parentTableName;
    }

    /**
     * Sets the value of the parentTableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentTableName(String value) {
        this.parentTableName = value;
    }

}
