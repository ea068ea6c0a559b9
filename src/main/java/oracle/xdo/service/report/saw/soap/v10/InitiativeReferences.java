/*
 * Holds initiative references as plain strings, one per initiativeRef element, kept in list order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiativeReferences", propOrder = {
    "initiativeRef"
})
public class InitiativeReferences {

    protected List<String> initiativeRef;

    // An empty list is created on first access, so an absent element set reads as empty rather
    // than null.
    public List<String> getInitiativeRef() {
        if (initiativeRef == null) {
            initiativeRef = new ArrayList<String>();
        }
        return this.initiativeRef;
    }

}
