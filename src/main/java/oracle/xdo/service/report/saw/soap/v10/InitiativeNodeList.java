/*
 * Carries an ordered list of InitiativeNode entries, each marshalled as a repeated node element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiativeNodeList", propOrder = {
    "node"
})
public class InitiativeNodeList {

    protected List<InitiativeNode> node;

    // Creates the list on first use so callers never get null; nodes are added through the
    // returned list, as there is no setter.
    public List<InitiativeNode> getNode() {
        if (node == null) {
            node = new ArrayList<InitiativeNode>();
        }
        return this.node;
    }

}
