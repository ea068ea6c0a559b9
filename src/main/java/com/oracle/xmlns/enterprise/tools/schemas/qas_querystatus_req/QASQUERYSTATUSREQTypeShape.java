/*
 * Forms the body of a status request and holds one required PTQASWRK record. It has no root
 * annotation, so it is marshalled through the JAXBElement wrapper from ObjectFactory.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_QUERYSTATUS_REQ_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASQUERYSTATUSREQTypeShape {

    // The field name is lower case, but the element is written as PTQASWRK.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return ptqaswrk;
    }

    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }

}
