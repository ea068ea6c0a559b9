package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PTQASPRMPTWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP.VERSION_1}PTQASPRMPTWRKMsgDataRecord_TypeShape" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "queryName",
    "ptqasprmptwrk"
})
public class PTQASWRKMsgDataRecordTypeShape {

    // Required by the schema but not checked. A null query name is simply left out when written.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // Zero or more prompt records map to this list. The field is null until the getter or
    // unmarshalling creates it, so read it through the getter.
    @XmlElement(name = "PTQASPRMPTWRK")
    protected List<PTQASPRMPTWRKMsgDataRecordTypeShape> ptqasprmptwrk;
    // The attribute name class cannot be a Java field name, so it is stored as clazz.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the queryName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the ptqasprmptwrk property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ptqasprmptwrk property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPTQASPRMPTWRK().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PTQASPRMPTWRKMsgDataRecordTypeShape }
     * 
     * 
     */
    public List<PTQASPRMPTWRKMsgDataRecordTypeShape> getPTQASPRMPTWRK() {
        // Lazy creation keeps callers from seeing null. A query with no prompts yields an empty
        // list, and an empty list writes no PTQASPRMPTWRK elements.
        if (ptqasprmptwrk == null) {
            ptqasprmptwrk = new ArrayList<PTQASPRMPTWRKMsgDataRecordTypeShape>();
        }
        return this.ptqasprmptwrk;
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
        // The "R" default applies only when reading through this getter. A null field still leaves
        // the attribute out of the written XML.
        if (clazz == null) {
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
        this.clazz = value;
    }

}
