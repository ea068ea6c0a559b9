package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApplySpellingSuggestionOperator complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplySpellingSuggestionOperator", propOrder = {
    "searchFilter",
    "replacement"
})
public class ApplySpellingSuggestionOperator extends Operator {

    // Holds a search filter and its replacement text. Both elements are required, capitalised as
    // in the schema, and written filter first.
    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    // The replacement is plain text. A missing element leaves it null, because required is not
    // enforced without a schema.
    @XmlElement(name = "Replacement", required = true)
    protected String replacement;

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
     * Gets the value of the replacement property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplacement() {
        return replacement;
    }

    /**
     * Sets the value of the replacement property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplacement(String value) {
        this.replacement = value;
    }

}
