/*
 * JAXB binding for a list of assignments and the base of Record and GroupMembers; getResults reads
 * each Record's assignments through getAttribute as name and value pairs.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for AssignmentList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssignmentList", propOrder = {
    "attribute"
})
@XmlSeeAlso({
    Record.class,
    GroupMembers.class
})
public class AssignmentList {

    protected List<Assignment> attribute;

    /**
     * Gets the value of the attribute property.
     * 
     */
    public List<Assignment> getAttribute() {
        // Created lazily, so callers never get null, and the live list itself is returned, so
        // adding to it changes this object.
        if (attribute == null) {
            attribute = new ArrayList<Assignment>();
        }
        return this.attribute;
    }

}
