/*
 * Response body for deleteStrategyNodeResult, holding one nodeID string that JAXB sets during
 * unmarshalling and callers read back through getNodeID.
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
@XmlRootElement(name = "deleteStrategyNodeResult")
public class DeleteStrategyNodeResult {

    // Marking nodeID required influences only the schema. Without validation, a reply missing it
    // unmarshals with this field left null.
    @XmlElement(required = true)
    protected String nodeID;

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String value) {
        this.nodeID = value;
    }

}
