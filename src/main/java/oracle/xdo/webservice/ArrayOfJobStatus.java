/*
 * Holds JobStatus entries as the item elements of the ArrayOfJobStatus type, and the getter
 * creates the list lazily.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobStatus", propOrder = { "item" })
public class ArrayOfJobStatus {

    // Because the element is nillable, a null JobStatus in the list still produces an item element
    // marked xsi:nil.
    @XmlElement(nillable = true)
    protected List<JobStatus> item;

    public List<JobStatus> getItem() {
        if (item == null) {
            item = new ArrayList<JobStatus>();
        }
        return this.item;
    }

}
