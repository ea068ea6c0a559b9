package com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
*         &lt;element name="TREE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
*         &lt;element name="TREE_SET_ID" type="{http://www.w3.org/2001/XMLSchema}string"/>
*         &lt;element name="TREE_SET_CONTROL" type="{http://www.w3.org/2001/XMLSchema}string"/>
*         &lt;element name="TREE_EFFECTIVE_DATE" type="{http://www.w3.org/2001/XMLSchema}string"/>
*       &lt;/sequence>
*     &lt;/restriction>
*   &lt;/complexContent>
* &lt;/complexType>
* </pre>
*
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "treename",
    "treesetid",
    "treesetcontrol",
    "treeeffectivedate"
})
@XmlRootElement(name = "QAS_TREE_DETAILS_REQ_MSG")
public class QASTREEDETAILSREQMSG {

    // With FIELD access JAXB binds these fields directly and ignores the getters and setters. Each
    // field name must match its propOrder entry, and elements are written in that order. required
    // = true only marks the element as required in the schema; nothing in this class rejects a
    // null value.
    @XmlElement(name = "TREE_NAME", required = true)
    protected String treename;

    @XmlElement(name = "TREE_SET_ID", required = true)
    protected String treesetid;

    @XmlElement(name = "TREE_SET_CONTROL", required = true)
    protected String treesetcontrol;

    // The effective date is carried as plain text, and nothing in this class parses it or checks
    // its format.
    @XmlElement(name = "TREE_EFFECTIVE_DATE", required = true)
    protected String treeeffectivedate;

    /**
	 * Gets the value of the treename property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getTREENAME() {
        return treename;
    }

    /**
	 * Sets the value of the treename property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setTREENAME(String value) {
        // Setters store the value exactly as given, including null or an empty string.
        this.treename = value;
    }

    /**
	 * Gets the value of the treesetid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getTREESETID() {
        return treesetid;
    }

    /**
	 * Sets the value of the treesetid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setTREESETID(String value) {
        this.treesetid = value;
    }

    /**
	 * Gets the value of the treesetcontrol property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getTREESETCONTROL() {
        return treesetcontrol;
    }

    /**
	 * Sets the value of the treesetcontrol property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setTREESETCONTROL(String value) {
        this.treesetcontrol = value;
    }

    /**
	 * Gets the value of the treeeffectivedate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getTREEEFFECTIVEDATE() {
        return treeeffectivedate;
    }

    /**
	 * Sets the value of the treeeffectivedate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setTREEEFFECTIVEDATE(String value) {
        this.treeeffectivedate = value;
    }

}
