/*
 * Schema type InitiativeReferences: a repeated initiativeRef element, each holding one string
 * reference.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    public List<String> getInitiativeRef() {
        // Null until the first read; after that, every call returns the same live list, so changes
        // to it are marshalled.
        if (initiativeRef == null) {
            initiativeRef = new ArrayList<String>();
        }
        return this.initiativeRef;
    }

}
