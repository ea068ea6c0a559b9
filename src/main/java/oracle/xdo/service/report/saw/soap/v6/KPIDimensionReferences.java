package oracle.xdo.service.report.saw.soap.v6;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIDimensionReferences", propOrder = {
    "kpiDimensionReference"
})
public class KPIDimensionReferences {

    // The XML element name is capitalized KPIDimensionReference while the field is not. Changing
    // either name breaks the mapping.
    @XmlElement(name = "KPIDimensionReference")
    protected List<KPIDimensionReferences.KPIDimensionReference> kpiDimensionReference;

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
    public List<KPIDimensionReferences.KPIDimensionReference> getKPIDimensionReference() {
        // Creating the list here keeps the getter from returning null. An empty list marshals as
        // no KPIDimensionReference elements.
        if (kpiDimensionReference == null) {
            kpiDimensionReference = new ArrayList<KPIDimensionReferences.KPIDimensionReference>();
        }
        return this.kpiDimensionReference;
    }


    /**
     * <p>Java class for anonymous complex type.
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

        // propOrder fixes the wire order of these eight elements. The fields below must keep their
        // names to match it.
        @XmlElement(required = true)
        protected String dimensionID;
        @XmlElement(required = true)
        protected String dimensionDef;
        // Marked required, so the schema expects at least one kpiPath entry. The getter still
        // returns an empty list when none arrived.
        @XmlElement(required = true)
        protected List<String> kpiPath;
        // Primitive booleans are always marshalled and read as false when the element is missing.
        // An absent flag cannot be told apart from an explicit false.
        protected boolean isMapped;
        protected boolean isDefaulted;
        // Wrapped in JAXBElement so that a missing element, with the field null, differs from one
        // that is present but nil. A value set here must carry the name displayLabel in the v6
        // namespace.
        @XmlElementRef(name = "displayLabel", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
        protected JAXBElement<String> displayLabel;
        // Same JAXBElement rule as displayLabel, with the element name mappedToDimensionID.
        @XmlElementRef(name = "mappedToDimensionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
        protected JAXBElement<String> mappedToDimensionID;
        // Wraps a whole KPIDimensionValue. A null field means the element is absent.
        @XmlElementRef(name = "defaultValue", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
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
            // The doubled "is" comes from the field name already starting with "is". With field
            // access, JAXB reads the field, so this accessor name does not affect the XML.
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
