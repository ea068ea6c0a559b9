package com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg;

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
*         &lt;element name="TREE" maxOccurs="unbounded" minOccurs="0">
*           &lt;complexType>
*             &lt;complexContent>
*               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*                 &lt;sequence>
*                   &lt;element name="TREE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="TREE_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="TREE_SET_ID" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="TREE_SET_CONTROL_VALUE" type="{http://www.w3.org/2001/XMLSchema}string"/>
*                   &lt;element name="TREE_EFFECTIVE_DATE" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "tree",
    "infomessage"
})
@XmlRootElement(name = "QAS_TREES_RESP_MSG")
public class QASTREESRESPMSG {

    // The schema allows zero or more TREE elements, so there is no required flag. The field stays
    // null until a TREE is read or getTREE() is called.
    @XmlElement(name = "TREE")
    protected List<TREE> tree;

    // INFO_MESSAGE is optional and is null when the response leaves it out.
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    /**
	 * Gets the value of the tree property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the tree property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 * getTREE().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TREE }
	 * 
	 * 
	 */
    public List<TREE> getTREE() {
        // Creating the list on first access means callers never get null. A response with no TREE
        // elements gives an empty list.
        if (tree == null) {
            tree = new ArrayList<TREE>();
        }
        // This is the live list, not a copy. Changes to it are what gets marshalled, which is why
        // there is no setter.
        return this.tree;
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
	 *         &lt;element name="TREE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="TREE_DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="TREE_SET_ID" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="TREE_SET_CONTROL_VALUE" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "treedescription",
        "treesetid",
        "treesetcontrolvalue",
        "treeeffectivedate"
    })
    public static class TREE {

        // Fields bind by name against propOrder, and that order fixes the element order on output.
        // required = true only marks the schema; null values are not rejected here.
        @XmlElement(name = "TREE_NAME", required = true)
        protected String treename;

        @XmlElement(name = "TREE_DESCRIPTION", required = true)
        protected String treedescription;

        // TREE_NAME, TREE_SET_ID and TREE_EFFECTIVE_DATE use the same tag names as the fields of
        // the tree details request.
        @XmlElement(name = "TREE_SET_ID", required = true)
        protected String treesetid;

        // This tag is TREE_SET_CONTROL_VALUE, while the tree details request uses
        // TREE_SET_CONTROL. The two tags are not interchangeable.
        @XmlElement(name = "TREE_SET_CONTROL_VALUE", required = true)
        protected String treesetcontrolvalue;

        // The effective date stays plain text, and nothing here parses or checks it.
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
            this.treename = value;
        }

        /**
		 * Gets the value of the treedescription property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getTREEDESCRIPTION() {
            return treedescription;
        }

        /**
		 * Sets the value of the treedescription property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setTREEDESCRIPTION(String value) {
            this.treedescription = value;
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
		 * Gets the value of the treesetcontrolvalue property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
        public String getTREESETCONTROLVALUE() {
            return treesetcontrolvalue;
        }

        /**
		 * Sets the value of the treesetcontrolvalue property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
        public void setTREESETCONTROLVALUE(String value) {
            this.treesetcontrolvalue = value;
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

}
