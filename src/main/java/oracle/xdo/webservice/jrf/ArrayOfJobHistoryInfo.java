/*
 * JAXB wrapper for a list of JobHistoryInfo entries written as repeated item elements. Callers
 * fill it through getItem, which creates an empty list on first use and returns the live list.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobHistoryInfo", propOrder = {
    "item"
})
public class ArrayOfJobHistoryInfo {

    protected List<JobHistoryInfo> item;

    public List<JobHistoryInfo> getItem() {
        if (item == null) {
            item = new ArrayList<JobHistoryInfo>();
        }
        return this.item;
    }

}
