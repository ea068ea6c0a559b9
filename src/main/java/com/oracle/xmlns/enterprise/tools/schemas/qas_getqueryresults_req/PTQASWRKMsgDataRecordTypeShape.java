package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="PTQASWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="BlockNumber" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="QueryInstance" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="R" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
        "blockNumber",
        "queryInstance"
})
public class PTQASWRKMsgDataRecordTypeShape {

    // xs:integer has no size limit, hence BigInteger. Narrowing with intValue() silently keeps
    // only the low 32 bits: 4294967297 (2^32 + 1) becomes 1.
    @XmlElement(name = "BlockNumber", required = true)
    protected BigInteger blockNumber;
    // The schema marks this required, but the setter accepts null and nothing here checks it.
    @XmlElement(name = "QueryInstance", required = true)
    protected String queryInstance;
    // The field is named clazz because class is reserved in Java. The XML attribute is "class",
    // and the schema fixes it to "R".
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the blockNumber property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getBlockNumber() {
        return blockNumber;
    }

    /**
     * Sets the value of the blockNumber property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setBlockNumber(BigInteger value) {
        this.blockNumber = value;
    }

    /**
     * Gets the value of the queryInstance property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getQueryInstance() {
        return queryInstance;
    }

    /**
     * Sets the value of the queryInstance property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setQueryInstance(String value) {
        this.queryInstance = value;
    }

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClazz() {
        // A missing attribute leaves the field null. Callers get the fixed value "R" instead,
        // while the field stays null.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClazz(String value) {
        // The value is stored without checking against the fixed "R". Null restores the "R"
        // default in getClazz.
        this.clazz = value;
    }

}
