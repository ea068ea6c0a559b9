/*
 * Filter carrying a list of user ids, each marshalled as a userID element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobFilter", propOrder = {
    "userID"
})
public class JobFilter {

    protected List<String> userID;

    // Created lazily and never null; an empty list produces no userID elements at all.
    public List<String> getUserID() {
        if (userID == null) {
            userID = new ArrayList<String>();
        }
        return this.userID;
    }

}
