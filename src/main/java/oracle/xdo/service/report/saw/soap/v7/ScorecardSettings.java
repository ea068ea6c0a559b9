package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ScorecardSettings complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardSettings", propOrder = {
    "assessmentMappings",
    "dimensionMappings",
    "itemInfo",
    "permission",
    "timeOut"
})
public class ScorecardSettings {

    // JAXB reads and writes these fields directly because access is by field, so logic added to a
    // setter does not run during unmarshalling. The order of elements in the XML follows
    // propOrder, not the order of the fields.
    protected AssessmentMappings assessmentMappings;
    protected DimensionMappings dimensionMappings;
    // Wrapped in JAXBElement so the element name and namespace travel with the value. A null field
    // leaves the element out, while a wrapper can still carry an explicit nil.
    @XmlElementRef(name = "itemInfo", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<ItemInfo> itemInfo;
    // Boxed so that a missing element stays null instead of becoming zero.
    protected Integer permission;
    // Wrapped like itemInfo: a null field leaves the element out, and a wrapper may carry nil.
    @XmlElementRef(name = "timeOut", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<Integer> timeOut;

    /**
     * Gets the value of the assessmentMappings property.
     *
     * @return
     *     possible object is
     *     {@link AssessmentMappings }
     *
     */
    public AssessmentMappings getAssessmentMappings() {
        return assessmentMappings;
    }

    /**
     * Sets the value of the assessmentMappings property.
     *
     * @param value
     *     allowed object is
     *     {@link AssessmentMappings }
     *
     */
    public void setAssessmentMappings(AssessmentMappings value) {
        this.assessmentMappings = value;
    }

    /**
     * Gets the value of the dimensionMappings property.
     *
     * @return
     *     possible object is
     *     {@link DimensionMappings }
     *
     */
    public DimensionMappings getDimensionMappings() {
        return dimensionMappings;
    }

    /**
     * Sets the value of the dimensionMappings property.
     *
     * @param value
     *     allowed object is
     *     {@link DimensionMappings }
     *
     */
    public void setDimensionMappings(DimensionMappings value) {
        this.dimensionMappings = value;
    }

    /**
     * Gets the value of the itemInfo property.
     *
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ItemInfo }{@code >}
     *
     */
    public JAXBElement<ItemInfo> getItemInfo() {
        // Returns the wrapper, not the ItemInfo itself. Callers unwrap it with getValue() and
        // should expect that it may be nil.
        return itemInfo;
    }

    /**
     * Sets the value of the itemInfo property.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ItemInfo }{@code >}
     *
     */
    public void setItemInfo(JAXBElement<ItemInfo> value) {
        this.itemInfo = value;
    }

    /**
     * Gets the value of the permission property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getPermission() {
        return permission;
    }

    /**
     * Sets the value of the permission property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setPermission(Integer value) {
        this.permission = value;
    }

    /**
     * Gets the value of the timeOut property.
     *
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *
     */
    public JAXBElement<Integer> getTimeOut() {
        return timeOut;
    }

    /**
     * Sets the value of the timeOut property.
     *
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *
     */
    public void setTimeOut(JAXBElement<Integer> value) {
        this.timeOut = value;
    }

}
