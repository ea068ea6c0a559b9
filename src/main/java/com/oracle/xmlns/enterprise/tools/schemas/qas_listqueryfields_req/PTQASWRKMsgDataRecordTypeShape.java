package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req;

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
 *         &lt;element name="OwnerType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="isConnectedQuery" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = { "queryName", "ownerType", "isConnectedQuery" })
public class PTQASWRKMsgDataRecordTypeShape {

    // These field names are the entries in propOrder, which fixes the output order. Renaming a
    // field means updating propOrder, or the JAXB context fails to build.
    @XmlElement(name = "QueryName", required = true)
    protected String queryName;
    // OwnerType is optional in the schema. This field stays null when OwnerType is absent, and the
    // element is then left out on output.
    @XmlElement(name = "OwnerType")
    protected String ownerType;
    // No name is given, so the element name is the field name isConnectedQuery, and renaming the
    // field renames the XML element. The value is held as a String, not a boolean.
    @XmlElement(required = true)
    protected String isConnectedQuery;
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
     * Gets the value of the ownerType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOwnerType() {
        return ownerType;
    }

    /**
     * Sets the value of the ownerType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    /**
     * Gets the value of the isConnectedQuery property.
     * 
     * @return the isConnectedQuery
     */
    public String getIsConnectedQuery() {
        return this.isConnectedQuery;
    }

    /**
     * Sets the isConnectedQuery to the passed value
     * 
     * @param isConnectedQuery
     *            the isConnectedQuery to set
     */
    public void setIsConnectedQuery(String isConnectedQuery) {
        this.isConnectedQuery = isConnectedQuery;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz() {
        // The "R" fallback reaches only callers of this getter. With field access the marshaller
        // reads the field itself, so a null clazz still produces no class attribute.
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
