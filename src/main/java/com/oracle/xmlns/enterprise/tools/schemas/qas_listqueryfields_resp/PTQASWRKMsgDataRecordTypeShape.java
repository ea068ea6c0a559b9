package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QueryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP.VERSION_1}PTQASFIELDWRK" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = { "queryName", "ptqasfieldwrk" })
public class PTQASWRKMsgDataRecordTypeShape {

    // QueryName always precedes the PTQASFIELDWRK entries on output, as propOrder fixes.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // There is no required flag because the schema allows zero PTQASFIELDWRK entries. They are
    // unmarshalled in document order into this list, which stays null when none are present.
    @XmlElement(name = "PTQASFIELDWRK")
    protected List<PTQASFIELDWRKMsgDataRecordTypeShape> ptqasfieldwrk;

    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the queryName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the ptqasfieldwrk property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the ptqasfieldwrk property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPTQASFIELDWRK().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PTQASFIELDWRKMsgDataRecordTypeShape }
     * 
     * 
     */
    public List<PTQASFIELDWRKMsgDataRecordTypeShape> getPTQASFIELDWRK() {
        // The list is created lazily, so callers never see null. With no PTQASFIELDWRK entries the
        // result is an empty list, and repeated calls return the same instance, so changes to it
        // are what gets marshalled.
        if (ptqasfieldwrk == null) {
            ptqasfieldwrk = new ArrayList<PTQASFIELDWRKMsgDataRecordTypeShape>();
        }
        return this.ptqasfieldwrk;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz() {
        // "R" is returned only to callers. The field stays null, and field access then writes no
        // class attribute.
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
     *            allowed object is {@link String }
     * 
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
