package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "results"
})
@XmlRootElement(name = "searchResult")
public class SearchResult {

    // Required but not nillable, so a null value is left out entirely when marshalled. The class
    // can also be marshalled as its own top-level searchResult element.
    @XmlElement(required = true)
    protected SearchResults results;

    /**
     * Gets the value of the results property.
     *
     * @return
     *     possible object is
     *     {@link SearchResults }
     *
     */
    public SearchResults getResults() {
        return results;
    }

    /**
     * Sets the value of the results property.
     *
     * @param value
     *     allowed object is
     *     {@link SearchResults }
     *
     */
    public void setResults(SearchResults value) {
        this.results = value;
    }

}
