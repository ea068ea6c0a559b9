/*
 * Holds properties attached to a result alongside its stored ones; here that is a list of search
 * snippet sets, each written as a SearchSnippets child.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComputedProperties", propOrder = { "searchSnippets" })
public class ComputedProperties
{

    @XmlElement(name = "SearchSnippets")
    protected List<SearchSnippets> searchSnippets;

    // Creates the list on first call and returns the live field, so it is never null. There is no
    // setter, so entries are added through this list.
    public List<SearchSnippets> getSearchSnippets()
    {
        if (searchSnippets == null)
        {
            searchSnippets = new ArrayList<SearchSnippets>();
        }
        return this.searchSnippets;
    }

}
