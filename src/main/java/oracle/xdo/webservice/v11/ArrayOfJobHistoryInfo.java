/*
 * JAXB binding for a sequence of JobHistoryInfo entries written as repeated item elements; the
 * only accessor is getItem, which hands out the backing list for callers to fill.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobHistoryInfo", propOrder = { "item" })
public class ArrayOfJobHistoryInfo
{
    // Because nillable is set, null entries are kept as nil-marked elements when written.
    @XmlElement(nillable = true)
    protected List<JobHistoryInfo> item;
    
    // Lazily creates the list so it is never null, and returns the live list rather than a copy.
    public List<JobHistoryInfo> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<JobHistoryInfo>();
        }
        return this.item;
    }
}
