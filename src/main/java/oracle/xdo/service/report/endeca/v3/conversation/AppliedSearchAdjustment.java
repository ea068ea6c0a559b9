package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AppliedSearchAdjustment complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppliedSearchAdjustment", propOrder = {
    "searchFilter",
    "adjustedTerms"
})
public class AppliedSearchAdjustment {

    // The XML element names are capitalised while the Java fields are not. Renaming a field leaves
    // the XML unchanged, but changing the name here does not. Both elements are required.
    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    // required is not enforced when unmarshalling without a schema, so a missing element leaves
    // this field null.
    @XmlElement(name = "AdjustedTerms", required = true)
    protected String adjustedTerms;

    /**
     * Gets the value of the searchFilter property.
     * 
     * @return
     *     possible object is
     *     {@link SearchFilter }
     *     
     */
    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    /**
     * Sets the value of the searchFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchFilter }
     *     
     */
    public void setSearchFilter(SearchFilter value) {
        this.searchFilter = value;
    }

    /**
     * Gets the value of the adjustedTerms property.
     * 
     * @return 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdjustedTerms() {
        return adjustedTerms;
    }

    /**
     * Sets the value of the adjustedTerms property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdjustedTerms(String value) {
        this.adjustedTerms = value;
    }
}
