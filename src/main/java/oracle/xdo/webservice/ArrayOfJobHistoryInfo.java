/*
 * JAXB wrapper for a list of JobHistoryInfo values bound as repeated item elements; its schema
 * type name is JobHistoryInfo, not the class name.
 */
package oracle.xdo.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobHistoryInfo", propOrder = { "item" })
public class ArrayOfJobHistoryInfo {

    // Null entries in the list are marshalled as nil item elements.
    @XmlElement(nillable = true)
    protected List<JobHistoryInfo> item;

    public List<JobHistoryInfo> getItem() {
        if (item == null) {
            item = new ArrayList<JobHistoryInfo>();
        }
        return this.item;
    }

}
