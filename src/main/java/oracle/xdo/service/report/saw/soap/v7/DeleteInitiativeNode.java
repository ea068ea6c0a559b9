/*
 * Request body for the deleteInitiativeNode element. A caller sets the scorecard ID, node ID, two
 * flags and an optional session wrapper through the setters. Because access is FIELD, JAXB reads
 * and writes the fields directly and never calls these accessors. On marshalling it writes the
 * elements in the propOrder sequence.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scorecardID",
    "nodeID",
    "removeLinkedObject",
    "recursive",
    "sessionID"
})
@XmlRootElement(name = "deleteInitiativeNode")
public class DeleteInitiativeNode {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected String nodeID;
    // Both flags are primitive booleans, so each is always marshalled; leaving one unset sends
    // false rather than dropping the element.
    protected boolean removeLinkedObject;
    protected boolean recursive;
    // JAXB resolves this name and namespace against a registered element declaration. A null field
    // omits sessionID entirely, while a wrapper flagged nil sends an xsi:nil element.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String value) {
        this.nodeID = value;
    }

    public boolean isRemoveLinkedObject() {
        return removeLinkedObject;
    }

    public void setRemoveLinkedObject(boolean value) {
        this.removeLinkedObject = value;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        this.recursive = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    // Stores the wrapper as given, since the cast changes nothing; passing null removes sessionID
    // from the marshalled output.
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
