/*
 * JAXB wrapper for a list of JobStatus entries in item elements. Because no setter exists, callers
 * add entries to the live list from getItem, which is created empty on first call.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobStatus", propOrder = {
    "item"
})
public class ArrayOfJobStatus {

    protected List<JobStatus> item;

    public List<JobStatus> getItem() {
        if (item == null) {
            item = new ArrayList<JobStatus>();
        }
        return this.item;
    }

}
