package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This is the definition of the PTQASSTATWRK Data record.
 *          
 * 
 * <p>Java class for PTQASSTATWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASSTATWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumColumns" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="TotalBlocks" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="TotalBytes" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="TotalRows" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASSTATWRKMsgDataRecord_TypeShape", propOrder = {
    "status",
    "numColumns",
    "totalBlocks",
    "totalBytes",
    "totalRows"
})
public class PTQASSTATWRKMsgDataRecordTypeShape {

    // The propOrder above fixes the element order as Status, NumColumns, TotalBlocks, TotalBytes,
    // TotalRows. Reordering these fields does not change the XML order, but changing propOrder
    // does.
    @XmlElement(name = "Status", required = true)
    protected String status;
    // The counts are BigInteger because xs:integer has no bound. Converting with intValue or
    // longValue silently drops high bits for values beyond those ranges.
    @XmlElement(name = "NumColumns", required = true)
    protected BigInteger numColumns;
    @XmlElement(name = "TotalBlocks", required = true)
    protected BigInteger totalBlocks;
    @XmlElement(name = "TotalBytes", required = true)
    protected BigInteger totalBytes;
    @XmlElement(name = "TotalRows", required = true)
    protected BigInteger totalRows;
    // The field is named clazz because class is a Java keyword. It maps to the XML attribute
    // class.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the numColumns property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumColumns() {
        // Null when NumColumns was missing and no schema validated the input.
        return numColumns;
    }

    /**
     * Sets the value of the numColumns property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumColumns(BigInteger value) {
        this.numColumns = value;
    }

    /**
     * Gets the value of the totalBlocks property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotalBlocks() {
        return totalBlocks;
    }

    /**
     * Sets the value of the totalBlocks property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotalBlocks(BigInteger value) {
        this.totalBlocks = value;
    }

    /**
     * Gets the value of the totalBytes property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotalBytes() {
        return totalBytes;
    }

    /**
     * Sets the value of the totalBytes property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotalBytes(BigInteger value) {
        this.totalBytes = value;
    }

    /**
     * Gets the value of the totalRows property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTotalRows() {
        return totalRows;
    }

    /**
     * Sets the value of the totalRows property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTotalRows(BigInteger value) {
        this.totalRows = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        // A null field means the attribute was absent or never set, and the getter then reports
        // the default R.
        if (clazz == null) {
            // Only the getter applies this default. With field access, marshalling reads the null
            // field and omits the attribute, so a record read back reports R even though R is not
            // in the XML.
            return "R";
        } else {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        // Setting null restores the getter default of R and drops the attribute from output.
        this.clazz = value;
    }

}
