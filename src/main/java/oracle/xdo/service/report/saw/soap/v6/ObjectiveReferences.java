/*
 * JAXB binding for the ObjectiveReferences schema type. It holds objective references as a list of
 * strings, written as repeated objectiveRef elements.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectiveReferences", propOrder = "objectiveRef")
public class ObjectiveReferences {

    protected List<String> objectiveRef;

    /**
     * Creates the list on first access, so it never returns null. There is no setter, so callers
     * add to the returned live list.
     */
    public List<String> getObjectiveRef() {
        if (objectiveRef == null) {
            objectiveRef = new ArrayList<String>();
        }
        return this.objectiveRef;
    }

}
