/*
 * Request body for deleteStrategyNode, with the same field layout as deleteInitiativeNode:
 * scorecard ID, node ID, two flags and an optional session wrapper. JAXB uses the fields directly
 * and writes them in the propOrder sequence, so the accessors serve only Java callers.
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
@XmlRootElement(name = "deleteStrategyNode")
public class DeleteStrategyNode {

    @XmlElement(required = true)
    protected String scorecardID;
    @XmlElement(required = true)
    protected String nodeID;
    // As primitives these default to false and are always marshalled, so the request never omits
    // them; a caller must set true explicitly.
    protected boolean removeLinkedObject;
    protected boolean recursive;
    // JAXB resolves this name and namespace against a registered element declaration. A null
    // wrapper drops sessionID, while a nil-flagged one sends it as xsi:nil.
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

    // Assigns the wrapper unchanged, because the cast has no effect at runtime; null removes
    // sessionID from the request.
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
