/*
 * JAXB binding for a content element carrying the available search keys, each with a key, display
 * name and interface flag, kept in the live list that getAvailableSearchKey returns.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AvailableSearchKeys complex type.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AvailableSearchKeys", propOrder = {
    "availableSearchKey"
})
public class AvailableSearchKeys extends ContentElement {

    // Bound to repeated AvailableSearchKey elements; null until first asked for.
    @XmlElement(name = "AvailableSearchKey")
    protected List<AvailableSearchKey> availableSearchKey;

    /**
     * Gets the value of the availableSearchKey property.
     * 
     */
    public List<AvailableSearchKey> getAvailableSearchKey() {
        // Created on first call, so callers never get null; changes to the returned list change
        // this object.
        if (availableSearchKey == null) {
            availableSearchKey = new ArrayList<AvailableSearchKey>();
        }
        return this.availableSearchKey;
    }

}
