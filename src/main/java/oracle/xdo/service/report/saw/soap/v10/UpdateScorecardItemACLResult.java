/*
 * JAXB binding for the updateScorecardItemACLResult element, holding the updated scorecard ACL
 * items as repeated updatedItem elements.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updatedItem"})
@XmlRootElement(name = "updateScorecardItemACLResult")
public class UpdateScorecardItemACLResult {

    protected List<UpdatedScorecardACLItem> updatedItem;

    // Lazily creates the list so it is never null; callers read or add items through this live
    // list, since there is no setter.
    public List<UpdatedScorecardACLItem> getUpdatedItem() {
        if (updatedItem == null) {
            updatedItem = new ArrayList<UpdatedScorecardACLItem>();
        }
        return this.updatedItem;
    }


}
