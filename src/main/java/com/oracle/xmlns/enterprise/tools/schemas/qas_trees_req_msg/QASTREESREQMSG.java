package com.oracle.xmlns.enterprise.tools.schemas.qas_trees_req_msg;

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
*         &lt;element name="SEARCH_STRING" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "searchstring"
})
@XmlRootElement(name = "QAS_TREES_REQ_MSG")
public class QASTREESREQMSG {

    // SEARCH_STRING is sent as given, and an empty or null value is not checked here. The field
    // name must match its propOrder entry, and required = true only affects the schema.
    @XmlElement(name = "SEARCH_STRING", required = true)
    protected String searchstring;

    /**
	 * Gets the value of the searchstring property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getSEARCHSTRING() {
        return searchstring;
    }

    /**
	 * Sets the value of the searchstring property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setSEARCHSTRING(String value) {
        this.searchstring = value;
    }

}
