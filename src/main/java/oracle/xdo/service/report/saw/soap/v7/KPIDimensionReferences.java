package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIDimensionReferences complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="KPIDimensionReferences">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="KPIDimensionReference" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="dimensionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="dimensionDef" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="kpiPath" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *                   &lt;element name="isMapped" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *                   &lt;element name="isDefaulted" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *                   &lt;element name="displayLabel" type="{urn://oracle.bi.webservices/private/v7}string256" minOccurs="0"/>
 *                   &lt;element name="mappedToDimensionID" type="{urn://oracle.bi.webservices/private/v7}string128" minOccurs="0"/>
 *                   &lt;element name="defaultValue" type="{urn://oracle.bi.webservices/private/v7}KPIDimensionValue" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIDimensionReferences", propOrder = {
    "kpiDimensionReference"
})
public class KPIDimensionReferences {

    // The explicit name keeps the capitalised schema element name. Without it the field name
    // kpiDimensionReference would be used, and incoming KPIDimensionReference elements would not
    // bind. Zero or more entries, kept in document order.
    @XmlElement(name = "KPIDimensionReference")
    protected List<KPIDimensionReference> kpiDimensionReference;

    /**
     * Gets the value of the kpiDimensionReference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiDimensionReference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKPIDimensionReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KPIDimensionReferences.KPIDimensionReference }
     * 
     * 
     */
    public List<KPIDimensionReference> getKPIDimensionReference() {
        // The getter never returns null. With no setter, adding to the returned list is the only
        // way to fill it.
        if (kpiDimensionReference == null) {
            kpiDimensionReference = new ArrayList<KPIDimensionReference>();
        }
        return this.kpiDimensionReference;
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
     *         &lt;element name="dimensionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="dimensionDef" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="kpiPath" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
     *         &lt;element name="isMapped" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="isDefaulted" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
     *         &lt;element name="displayLabel" type="{urn://oracle.bi.webservices/private/v7}string256" minOccurs="0"/>
     *         &lt;element name="mappedToDimensionID" type="{urn://oracle.bi.webservices/private/v7}string128" minOccurs="0"/>
     *         &lt;element name="defaultValue" type="{urn://oracle.bi.webservices/private/v7}KPIDimensionValue" minOccurs="0"/>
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
        "dimensionID",
        "dimensionDef",
        "kpiPath",
        "isMapped",
        "isDefaulted",
        "displayLabel",
        "mappedToDimensionID",
        "defaultValue"
    })
    public static class KPIDimensionReference {

        // Nested because the schema declares this type inline in the KPIDimensionReference
        // element. The empty name in @XmlType marks it anonymous, so no other element can refer to
        // it. Fields are written in propOrder order. A field renamed without updating propOrder
        // makes JAXB context creation fail.
        @XmlElement(required = true)
        protected String dimensionID;
        // Required like dimensionID. A null value is omitted on output, not rejected.
        @XmlElement(required = true)
        protected String dimensionDef;
        // Required with no upper bound, so the schema expects at least one path. An empty list
        // writes no kpiPath elements and nothing here checks for that.
        @XmlElement(required = true)
        protected List<String> kpiPath;
        // Primitive, so it is always written and an absent element reads back as false. Absent and
        // false cannot be told apart. Binding uses this field, so the accessor name isIsMapped has
        // no effect on the XML.
        protected boolean isMapped;
        // Same as isMapped: it defaults to false when the element is missing and is always
        // written.
        protected boolean isDefaulted;
        // Wrapped in JAXBElement so the element name and namespace travel with the value. Null
        // means the optional element is omitted.
        @XmlElementRef(name = "displayLabel", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
        protected JAXBElement<String> displayLabel;
        // Optional, wrapped the same way as displayLabel. Null leaves it out.
        @XmlElementRef(name = "mappedToDimensionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
        protected JAXBElement<String> mappedToDimensionID;
        // Optional. The wrapper holds a KPIDimensionValue, and null omits the element.
        @XmlElementRef(name = "defaultValue", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
        protected JAXBElement<KPIDimensionValue> defaultValue;

        /**
         * Gets the value of the dimensionID property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDimensionID() {
            return dimensionID;
        }

        /**
         * Sets the value of the dimensionID property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDimensionID(String value) {
            this.dimensionID = value;
        }

        /**
         * Gets the value of the dimensionDef property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDimensionDef() {
            return dimensionDef;
        }

        /**
         * Sets the value of the dimensionDef property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDimensionDef(String value) {
            this.dimensionDef = value;
        }

        /**
         * Gets the value of the kpiPath property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the kpiPath property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getKpiPath().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getKpiPath() {
            // Created on first access; the getter never returns null and returns the live field.
            if (kpiPath == null) {
                kpiPath = new ArrayList<String>();
            }
            return this.kpiPath;
        }

        /**
         * Gets the value of the isMapped property.
         * 
         */
        public boolean isIsMapped() {
            return isMapped;
        }

        /**
         * Sets the value of the isMapped property.
         * 
         */
        public void setIsMapped(boolean value) {
            this.isMapped = value;
        }

        /**
         * Gets the value of the isDefaulted property.
         * 
         */
        public boolean isIsDefaulted() {
            return isDefaulted;
        }

        /**
         * Sets the value of the isDefaulted property.
         * 
         */
        public void setIsDefaulted(boolean value) {
            this.isDefaulted = value;
        }

        /**
         * Gets the value of the displayLabel property.
         * 
         * @return
         *     possible object is
         *     {@link JAXBElement }{@code <}{@link String }{@code >}
         *     
         */
        public JAXBElement<String> getDisplayLabel() {
            return displayLabel;
        }

        /**
         * Sets the value of the displayLabel property.
         * 
         * @param value
         *     allowed object is
         *     {@link JAXBElement }{@code <}{@link String }{@code >}
         *     
         */
        public void setDisplayLabel(JAXBElement<String> value) {
            this.displayLabel = value;
        }

        /**
         * Gets the value of the mappedToDimensionID property.
         * 
         * @return
         *     possible object is
         *     {@link JAXBElement }{@code <}{@link String }{@code >}
         *     
         */
        public JAXBElement<String> getMappedToDimensionID() {
            return mappedToDimensionID;
        }

        /**
         * Sets the value of the mappedToDimensionID property.
         * 
         * @param value
         *     allowed object is
         *     {@link JAXBElement }{@code <}{@link String }{@code >}
         *     
         */
        public void setMappedToDimensionID(JAXBElement<String> value) {
            this.mappedToDimensionID = value;
        }

        /**
         * Gets the value of the defaultValue property.
         * 
         * @return
         *     possible object is
         *     {@link JAXBElement }{@code <}{@link KPIDimensionValue }{@code >}
         *     
         */
        public JAXBElement<KPIDimensionValue> getDefaultValue() {
            return defaultValue;
        }

        /**
         * Sets the value of the defaultValue property.
         * 
         * @param value
         *     allowed object is
         *     {@link JAXBElement }{@code <}{@link KPIDimensionValue }{@code >}
         *     
         */
        public void setDefaultValue(JAXBElement<KPIDimensionValue> value) {
            this.defaultValue = value;
        }

    }

}
