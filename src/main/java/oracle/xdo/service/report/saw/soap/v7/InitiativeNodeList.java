/*
 * Schema type InitiativeNodeList: an ordered sequence of InitiativeNode values, each marshalled as
 * a repeated node element.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    public List<InitiativeNode> getNode() {
        // The list is created on first access, so an absent list reads as empty rather than null;
        // adding to the returned list is the only way to add nodes.
        if (node == null) {
            node = new ArrayList<InitiativeNode>();
        }
        return this.node;
    }

}
