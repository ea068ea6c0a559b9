package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SearchParams complex type, extending GetSubItemsParams.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchParams", propOrder = {
    "lookIn"
})
public class SearchParams
    extends GetSubItemsParams
{

    // Required and nillable, so the lookIn element is always written and a null value is sent as
    // an explicit nil. JAXB writes the elements inherited from GetSubItemsParams before this one.
    @XmlElement(required = true, nillable = true)
    protected SearchParamsLookIn lookIn;

    /**
     * Gets the value of the lookIn property.
     *
     * @return
     *     possible object is
     *     {@link SearchParamsLookIn }
     *
     */
    public SearchParamsLookIn getLookIn() {
        return lookIn;
    }

    /**
     * Sets the value of the lookIn property.
     *
     * @param value
     *     allowed object is
     *     {@link SearchParamsLookIn }
     *
     */
    public void setLookIn(SearchParamsLookIn value) {
        this.lookIn = value;
    }

}
