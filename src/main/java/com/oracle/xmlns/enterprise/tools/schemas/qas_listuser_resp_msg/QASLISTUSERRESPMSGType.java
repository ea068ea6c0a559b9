package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp.QASLISTUSERRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTUSER_RESP_MSGType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSER_RESP_MSGType", propOrder = {
    "qaslistuserresp"
})
public class QASLISTUSERRESPMSGType {

    // Without a required flag the list may be empty. Each item becomes one repeated
    // QAS_LISTUSER_RESP element, written in list order and qualified with this package's
    // namespace.
    @XmlElement(name = "QAS_LISTUSER_RESP")
    protected List<QASLISTUSERRESPTypeShape> qaslistuserresp;

    /**
     * Gets the value of the qaslistuserresp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the qaslistuserresp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQASLISTUSERRESP().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QASLISTUSERRESPTypeShape }
     * 
     * 
     */
    public List<QASLISTUSERRESPTypeShape> getQASLISTUSERRESP() {
        // Creating the list lazily means this getter never returns null, even after unmarshalling
        // XML with no QAS_LISTUSER_RESP elements. There is no setter, so callers must fill the
        // returned list.
        if (qaslistuserresp == null) {
            qaslistuserresp = new ArrayList<QASLISTUSERRESPTypeShape>();
        }
        return this.qaslistuserresp;
    }

}
