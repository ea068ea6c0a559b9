/*
 * JAXB binding for the PathMap schema type, holding an ordered list of PathMapEntry items.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathMap", propOrder = {
    "pathMapEntries"
})
public class PathMap {

    protected List<PathMapEntry> pathMapEntries;

    // Creates the list lazily, so it is never null. With no setter, entries are added or removed
    // on the returned live list.
    public List<PathMapEntry> getPathMapEntries() {
        if (pathMapEntries == null) {
            pathMapEntries = new ArrayList<PathMapEntry>();
        }
        return this.pathMapEntries;
    }

}
