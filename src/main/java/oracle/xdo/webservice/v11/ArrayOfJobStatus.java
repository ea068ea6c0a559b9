/*
 * JAXB binding for a sequence of JobStatus entries written as repeated item elements; callers fill
 * it by adding to the list that getItem returns.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobStatus", propOrder = { "item" })
public class ArrayOfJobStatus
{
    // Null entries in the list are written as nil-marked elements since nillable is set.
    @XmlElement(nillable = true)
    protected List<JobStatus> item;
    
    // Never returns null: the list is created on first use and then shared with every caller.
    public List<JobStatus> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<JobStatus>();
        }
        return this.item;
    }
}
