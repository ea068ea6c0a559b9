/*
 * Response body for deleteInitiativeNodeResult, holding the single nodeID string that JAXB fills
 * on unmarshalling and callers read through getNodeID.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nodeID"
})
@XmlRootElement(name = "deleteInitiativeNodeResult")
public class DeleteInitiativeNodeResult {

    // required only affects the schema. Without validation, a reply that lacks nodeID still
    // unmarshals, and getNodeID then returns null.
    @XmlElement(required = true)
    protected String nodeID;

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String value) {
        this.nodeID = value;
    }

}
