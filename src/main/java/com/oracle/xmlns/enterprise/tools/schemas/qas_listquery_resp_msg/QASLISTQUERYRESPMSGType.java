package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp.QASLISTQUERYRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_LISTQUERY_RESP_MSGType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERY_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP.VERSION_1}QAS_LISTQUERY_RESP" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERY_RESP_MSGType", propOrder = { "qaslistqueryresp" })
public class QASLISTQUERYRESPMSGType {

    // There is no required flag because the schema allows zero occurrences. With field access JAXB
    // fills this field directly and leaves it null when no QAS_LISTQUERY_RESP element is present.
    @XmlElement(name = "QAS_LISTQUERY_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP.VERSION_1")
    protected List<QASLISTQUERYRESPTypeShape> qaslistqueryresp;

    /**
     * Gets the value of the qaslistqueryresp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the qaslistqueryresp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getQASLISTQUERYRESP().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QASLISTQUERYRESPTypeShape }
     * 
     * 
     */
    public List<QASLISTQUERYRESPTypeShape> getQASLISTQUERYRESP() {
        // The list is created on first access, so callers never get null. An absent element reads
        // as an empty list, and repeated calls return the same list instance. An empty list
        // marshals to no elements.
        if (qaslistqueryresp == null) {
            qaslistqueryresp = new ArrayList<QASLISTQUERYRESPTypeShape>();
        }
        return this.qaslistqueryresp;
    }

}
