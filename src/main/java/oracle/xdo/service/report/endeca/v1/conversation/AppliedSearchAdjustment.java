/*
 * Pairs a search filter with the adjusted terms that go with it, written as SearchFilter then
 * AdjustedTerms children. It extends no base type, so it is used as a nested value rather than as
 * a content element or operator.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppliedSearchAdjustment",
         propOrder = { "searchFilter", "adjustedTerms" })
public class AppliedSearchAdjustment
{

    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    // Holds the adjusted terms as one string, not a list; any splitting into words is left to the
    // reader.
    @XmlElement(name = "AdjustedTerms", required = true)
    protected String adjustedTerms;

    public SearchFilter getSearchFilter()
    {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter value)
    {
        this.searchFilter = value;
    }

    public String getAdjustedTerms()
    {
        return adjustedTerms;
    }

    public void setAdjustedTerms(String value)
    {
        this.adjustedTerms = value;
    }

}
