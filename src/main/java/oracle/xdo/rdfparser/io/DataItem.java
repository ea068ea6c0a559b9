package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}dataDescriptor"/>
 *         &lt;element ref="{}dataItemPrivate"/>
 *       &lt;/sequence>
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="oracleDatatype" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="defaultWidth" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="defaultLabel" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="defaultHeight" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="datatype" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="columnOrder" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="columnFlags" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dataDescriptor",
    "dataItemPrivate"
})
@XmlRootElement(name = "dataItem")
public class DataItem {

    // Each dataItem carries one dataDescriptor and one dataItemPrivate child, written in that
    // order per propOrder. Both are marked required, but unmarshalling without a schema leaves
    // them null when absent, so callers should test before dereferencing.
    @XmlElement(required = true)
    protected DataDescriptor dataDescriptor;
    @XmlElement(required = true)
    protected DataItemPrivate dataItemPrivate;
    // Width is optional and boxed, so null means the attribute was absent. This differs from
    // defaultWidth, a primitive that reads as 0 when missing.
    @XmlAttribute(name = "width")
    protected Integer width;
    // OracleDatatype and datatype are separate optional strings. Either may be null independently,
    // and this class holds no mapping between them.
    @XmlAttribute(name = "oracleDatatype")
    protected String oracleDatatype;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // DefaultWidth, defaultHeight, columnOrder and columnFlags are primitive ints. A missing
    // attribute yields 0 and cannot be told apart from an explicit 0.
    @XmlAttribute(name = "defaultWidth", required = true)
    protected int defaultWidth;
    @XmlAttribute(name = "defaultLabel", required = true)
    protected String defaultLabel;
    @XmlAttribute(name = "defaultHeight", required = true)
    protected int defaultHeight;
    @XmlAttribute(name = "datatype")
    protected String datatype;
    @XmlAttribute(name = "columnOrder", required = true)
    protected int columnOrder;
    // ColumnFlags is kept as a single raw int; no bits are named or tested in this class.
    @XmlAttribute(name = "columnFlags", required = true)
    protected int columnFlags;

    /**
     * Gets the value of the dataDescriptor property.
     * 
     * @return
     *     possible object is
     *     {@link DataDescriptor }
     *     
     */
    public DataDescriptor getDataDescriptor() {
        return dataDescriptor;
    }

    /**
     * Sets the value of the dataDescriptor property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataDescriptor }
     *     
     */
    public void setDataDescriptor(DataDescriptor value) {
        // The descriptor is stored by reference, so later changes to it are seen through this
        // item.
        this.dataDescriptor = value;
    }

    /**
     * Gets the value of the dataItemPrivate property.
     * 
     * @return
     *     possible object is
     *     {@link DataItemPrivate }
     *     
     */
    public DataItemPrivate getDataItemPrivate() {
        return dataItemPrivate;
    }

    /**
     * Sets the value of the dataItemPrivate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataItemPrivate }
     *     
     */
    public void setDataItemPrivate(DataItemPrivate value) {
        this.dataItemPrivate = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setWidth(Integer value) {
        // Null clears the optional width so it is omitted on marshal; defaultWidth is left
        // untouched.
        this.width = value;
    }

    /**
     * Gets the value of the oracleDatatype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOracleDatatype() {
        return oracleDatatype;
    }

    /**
     * Sets the value of the oracleDatatype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOracleDatatype(String value) {
        this.oracleDatatype = value;
    }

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
        // Name is required in the schema, yet null is accepted here and drops the attribute on
        // marshal.
        this.name = value;
    }

    /**
     * Gets the value of the defaultWidth property.
     * 
     */
    public int getDefaultWidth() {
        // Returns 0 both for an explicit 0 and for a missing attribute.
        return defaultWidth;
    }

    /**
     * Sets the value of the defaultWidth property.
     * 
     */
    public void setDefaultWidth(int value) {
        this.defaultWidth = value;
    }

    /**
     * Gets the value of the defaultLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultLabel() {
        return defaultLabel;
    }

    /**
     * Sets the value of the defaultLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultLabel(String value) {
        this.defaultLabel = value;
    }

    /**
     * Gets the value of the defaultHeight property.
     * 
     */
    public int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * Sets the value of the defaultHeight property.
     * 
     */
    public void setDefaultHeight(int value) {
        this.defaultHeight = value;
    }

    /**
     * Gets the value of the datatype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * Sets the value of the datatype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatatype(String value) {
        this.datatype = value;
    }

    /**
     * Gets the value of the columnOrder property.
     * 
     */
    public int getColumnOrder() {
        return columnOrder;
    }

    /**
     * Sets the value of the columnOrder property.
     * 
     */
    public void setColumnOrder(int value) {
        // No check is made that columnOrder is unique or contiguous across items.
        this.columnOrder = value;
    }

    /**
     * Gets the value of the columnFlags property.
     * 
     */
    public int getColumnFlags() {
        return columnFlags;
    }

    /**
     * Sets the value of the columnFlags property.
     * 
     */
    public void setColumnFlags(int value) {
        this.columnFlags = value;
    }

}
