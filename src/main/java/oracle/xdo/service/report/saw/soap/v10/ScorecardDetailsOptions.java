package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardDetailsOptions", propOrder = {
    "includeCatalogObjects"
})
public class ScorecardDetailsOptions {

    // A Boolean rather than boolean, so "not set" stays distinct from false. The getter returns
    // null until a value is set or unmarshalled.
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
