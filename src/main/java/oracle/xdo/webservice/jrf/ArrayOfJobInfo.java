/*
 * JAXB wrapper for a list of JobInfo entries in item elements. getItem replaces a null field with
 * a new empty ArrayList and returns that same list, so adding to it changes this object.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobInfo", propOrder = {
    "item"
})
public class ArrayOfJobInfo {

    protected List<JobInfo> item;

    public List<JobInfo> getItem() {
        if (item == null) {
            item = new ArrayList<JobInfo>();
        }
        return this.item;
    }

}
