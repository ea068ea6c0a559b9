package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScorecardDetailsOptions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardDetailsOptions", propOrder = {
    "includeCatalogObjects"
})
public class ScorecardDetailsOptions {

    // Boxed so that null stands for an absent element: JAXB reads this field directly and leaves a
    // null element out of the XML.
    protected Boolean includeCatalogObjects;

    /**
     * Gets the value of the includeCatalogObjects property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIncludeCatalogObjects() {
        // May return null, so unboxing straight into a boolean can throw NullPointerException.
        return includeCatalogObjects;
    }

    /**
     * Sets the value of the includeCatalogObjects property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeCatalogObjects(Boolean value) {
        this.includeCatalogObjects = value;
    }

}
