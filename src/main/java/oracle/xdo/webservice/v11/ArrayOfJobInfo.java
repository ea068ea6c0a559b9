/*
 * JAXB binding for a sequence of JobInfo entries written as repeated item elements; having no
 * setter, it is filled by adding to the list getItem returns.
 */
package oracle.xdo.webservice.v11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJobInfo", propOrder = { "item" })
public class ArrayOfJobInfo
{
    protected List<JobInfo> item;
    
    // Builds an empty list on first call and then keeps returning that same mutable instance.
    public List<JobInfo> getItem() {
        if (this.item == null) {
            this.item = new ArrayList<JobInfo>();
        }
        return this.item;
    }
}
