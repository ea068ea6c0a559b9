package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Specifies the options of a scorecard details operation.
 *             
 * 
 * <p>Java class for ScorecardDetailsOptions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardDetailsOptions", propOrder = {
    "includeCatalogObjects"
})
public class ScorecardDetailsOptions {

    // This is a Boolean rather than a boolean so that "not given" (null) stays distinct from
    // false. A null value leaves the element out of the XML.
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
        // This returns null when the element was absent or never set, so unboxing it directly can
        // throw.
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
