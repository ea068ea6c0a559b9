/*
 * Content element that holds three independent lists of breadcrumbs: refinement, search and range
 * filter. Each list is created lazily by its getter. Because propOrder fixes the sequence, all
 * refinement breadcrumbs are written first, then all search breadcrumbs, then all range filter
 * breadcrumbs, whatever order the caller filled them in. An empty list writes no elements.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Breadcrumbs",
         propOrder = { "refinementBreadcrumb", "searchBreadcrumb",
                       "rangeFilterBreadcrumb" })
public class Breadcrumbs extends ContentElement
{

    // Each list has no setter; JAXB fills the field directly on read, and callers add to the list
    // that the getter returns.
    @XmlElement(name = "RefinementBreadcrumb")
    protected List<RefinementBreadcrumb> refinementBreadcrumb;
    @XmlElement(name = "SearchBreadcrumb")
    protected List<SearchBreadcrumb> searchBreadcrumb;
    @XmlElement(name = "RangeFilterBreadcrumb")
    protected List<RangeFilterBreadcrumb> rangeFilterBreadcrumb;

    // Never returns null: it creates the list on first call and then returns that same live
    // instance on every later call.
    public List<RefinementBreadcrumb> getRefinementBreadcrumb()
    {
        if (refinementBreadcrumb == null)
        {
            refinementBreadcrumb = new ArrayList<RefinementBreadcrumb>();
        }
        return this.refinementBreadcrumb;
    }

    // Uses the same lazy pattern, so calling any one getter leaves the other two lists untouched
    // and still null.
    public List<SearchBreadcrumb> getSearchBreadcrumb()
    {
        if (searchBreadcrumb == null)
        {
            searchBreadcrumb = new ArrayList<SearchBreadcrumb>();
        }
        return this.searchBreadcrumb;
    }

    // Range filter breadcrumbs come last in the output even if they were added before the others.
    public List<RangeFilterBreadcrumb> getRangeFilterBreadcrumb()
    {
        if (rangeFilterBreadcrumb == null)
        {
            rangeFilterBreadcrumb = new ArrayList<RangeFilterBreadcrumb>();
        }
        return this.rangeFilterBreadcrumb;
    }

}
