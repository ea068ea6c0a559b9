package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access sets pathMapEntries directly, leaving it null when the message has no entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathMap", propOrder = {
    "pathMapEntries"
})
public class PathMap {

    protected List<PathMapEntry> pathMapEntries;

    /**
     * Gets the value of the pathMapEntries property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pathMapEntries property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPathMapEntries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PathMapEntry }
     * 
     * 
     */
    public List<PathMapEntry> getPathMapEntries() {
        // Created on first access so this never returns null. The caller mutates the live list,
        // and an empty list writes no pathMapEntries elements.
        if (pathMapEntries == null) {
            pathMapEntries = new ArrayList<PathMapEntry>();
        }
        return this.pathMapEntries;
    }

}
