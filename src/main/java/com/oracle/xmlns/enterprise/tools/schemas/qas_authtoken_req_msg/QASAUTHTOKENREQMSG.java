/*
 * Binds the QAS_AUTHTOKEN_REQ_MSG root element, which carries a single PSTOKEN string child.
 * Because access is by field, JAXB reads and writes pstoken directly and the getter and setter are
 * never used during marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pstoken"
})
@XmlRootElement(name = "QAS_AUTHTOKEN_REQ_MSG")
public class QASAUTHTOKENREQMSG {

    // Logic added to getPSTOKEN or setPSTOKEN will not run when JAXB reads or writes this element.
    @XmlElement(name = "PSTOKEN", required = true)
    protected String pstoken;

    public String getPSTOKEN() {
        return pstoken;
    }

 
    public void setPSTOKEN(String value) {
        this.pstoken = value;
    }

}
