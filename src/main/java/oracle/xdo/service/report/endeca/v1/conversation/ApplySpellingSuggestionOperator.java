/*
 * Operator that carries a search filter and replacement text, serialized as SearchFilter then
 * Replacement children. Both children are required, and it inherits whatever the Operator base
 * marshals.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplySpellingSuggestionOperator",
         propOrder = { "searchFilter", "replacement" })
public class ApplySpellingSuggestionOperator extends Operator
{

    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    // Stored unchanged as a single string; nothing here compares it with the filter's own terms.
    @XmlElement(name = "Replacement", required = true)
    protected String replacement;

    public SearchFilter getSearchFilter()
    {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter value)
    {
        this.searchFilter = value;
    }

    public String getReplacement()
    {
        return replacement;
    }

    public void setReplacement(String value)
    {
        this.replacement = value;
    }

}
