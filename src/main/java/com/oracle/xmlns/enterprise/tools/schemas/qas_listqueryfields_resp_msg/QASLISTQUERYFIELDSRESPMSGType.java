package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp.QASLISTQUERYFIELDSRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERYFIELDS_RESP_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYFIELDS_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QAS_LISTQUERYFIELDS_RESP" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP.VERSION_1}QAS_LISTQUERYFIELDS_RESP_TypeShape" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYFIELDS_RESP_MSGType", propOrder = {
    "qaslistqueryfieldsresp"
})
public class QASLISTQUERYFIELDSRESPMSGType {

    // Zero or more QAS_LISTQUERYFIELDS_RESP elements map to this one list. The field stays null
    // until the getter is first called or unmarshalling fills it, so code in this class should
    // read it through the getter.
    @XmlElement(name = "QAS_LISTQUERYFIELDS_RESP")
    protected List<QASLISTQUERYFIELDSRESPTypeShape> qaslistqueryfieldsresp;

    /**
     * Gets the value of the qaslistqueryfieldsresp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the qaslistqueryfieldsresp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQASLISTQUERYFIELDSRESP().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QASLISTQUERYFIELDSRESPTypeShape }
     * 
     * 
     */
    public List<QASLISTQUERYFIELDSRESPTypeShape> getQASLISTQUERYFIELDSRESP() {
        // Creating the list on first call means callers never get null and can add to the returned
        // list directly. An absent list and an empty list both write no elements.
        if (qaslistqueryfieldsresp == null) {
            qaslistqueryfieldsresp = new ArrayList<QASLISTQUERYFIELDSRESPTypeShape>();
        }
        return this.qaslistqueryfieldsresp;
    }

}
