package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for keepAlive. The anonymous type (name "") exists only as the root element
 * keepAlive. It carries any number of session IDs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionID"
})
@XmlRootElement(name = "keepAlive")
public class KeepAlive {

    protected List<String> sessionID;

    /**
     * Gets the value of the sessionID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sessionID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSessionID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getSessionID() {
        // Created on first access so callers can add IDs without a null check. The returned list
        // is the one that gets marshalled.
        if (sessionID == null) {
            sessionID = new ArrayList<String>();
        }
        return this.sessionID;
    }

}
