package com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg;

import java.util.ArrayList;
import java.util.List;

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
*         &lt;element name="NODE" maxOccurs="unbounded" minOccurs="0">
*           &lt;complexType>
*             &lt;complexContent>
*               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*                 &lt;sequence>
*                   &lt;element name="NODE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="NODE_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="NODE_LEVEL" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="PARENT_NODE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
*                 &lt;/sequence>
*               &lt;/restriction>
*             &lt;/complexContent>
*           &lt;/complexType>
*         &lt;/element>
*         &lt;element name="INFO_MESSAGE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
    "node",
    "infomessage"
})
@XmlRootElement(name = "QAS_TREE_DETAILS_RESP_MSG")
public class QASTREEDETAILSRESPMSG {

    // Fields bind by name against propOrder, and that order fixes the element order on output.
    // required = true only marks the element as required in the schema; a null tree name is not
    // rejected here.
    @XmlElement(name = "TREE_NAME", required = true)
    protected String treename;

    // The schema allows zero or more NODE elements, so there is no required flag. The field stays
    // null until a NODE is read or getNODE() is called.
    @XmlElement(name = "NODE")
    protected List<NODE> node;

    // INFO_MESSAGE is optional and is null when the response leaves it out.
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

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
        this.treename = value;
    }

    /**
	 * Gets the value of the node property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the node property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 * getNODE().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link NODE }
	 * 
	 * 
	 */
    public List<NODE> getNODE() {
        // Creating the list on first access means callers never get null. A response with no NODE
        // elements gives an empty list.
        if (node == null) {
            node = new ArrayList<NODE>();
        }
        // This is the live list, not a copy. Adding or removing entries changes what is
        // marshalled, which is why there is no setter.
        return this.node;
    }

    /**
	 * Gets the value of the infomessage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
    public String getINFOMESSAGE() {
        return infomessage;
    }

    /**
	 * Sets the value of the infomessage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }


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
	 *         &lt;element name="NODE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="NODE_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="NODE_LEVEL" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="PARENT_NODE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
        "nodename",
        "nodedescription",
        "nodelevel",
        "parentnode"
    })
    public static class NODE {

        // The outer class's rules apply here too: fields bind by name against propOrder, and
        // required only marks the schema.
        @XmlElement(name = "NODE_NAME", required = true)
        protected String nodename;

        @XmlElement(name = "NODE_DESCRIPTION", required = true)
        protected String nodedescription;

        // NODE_LEVEL is text. Parse it before any numeric comparison or sort, and handle the parse
        // failure a non-numeric value causes.
        @XmlElement(name = "NODE_LEVEL", required = true)
        protected String nodelevel;

        // PARENT_NODE is optional and may be null after unmarshalling. Code that links nodes by
        // parent name must allow for that.
        @XmlElement(name = "PARENT_NODE")
        protected String parentnode;

        /**
		 * Gets the value of the nodename property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getNODENAME() {
            return nodename;
        }

        /**
		 * Sets the value of the nodename property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setNODENAME(String value) {
            this.nodename = value;
        }

        /**
		 * Gets the value of the nodedescription property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getNODEDESCRIPTION() {
            return nodedescription;
        }

        /**
		 * Sets the value of the nodedescription property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setNODEDESCRIPTION(String value) {
            this.nodedescription = value;
        }

        /**
		 * Gets the value of the nodelevel property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getNODELEVEL() {
            return nodelevel;
        }

        /**
		 * Sets the value of the nodelevel property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setNODELEVEL(String value) {
            this.nodelevel = value;
        }

        /**
		 * Gets the value of the parentnode property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getPARENTNODE() {
            return parentnode;
        }

        /**
		 * Sets the value of the parentnode property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setPARENTNODE(String value) {
            this.parentnode = value;
        }

    }

}
