/*
 * Content element holding the property matches of a value search as a list of PropertyMatches
 * elements.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueSearch", propOrder = {
    "propertyMatches"
})
public class ValueSearch
    extends ContentElement
{

    @XmlElement(name = "PropertyMatches")
    protected List<PropertyMatches> propertyMatches;

    // Creates the list on the first call and returns it live; with no setter, matches are added
    // through it, and an empty list writes no elements.
    public List<PropertyMatches> getPropertyMatches() {
        if (propertyMatches == null) {
            propertyMatches = new ArrayList<>();
        }
        return this.propertyMatches;
    }

}
