/*
 * Binds the QAS_AUTHTOKEN_RESP_MSG root element, which holds one optional LoginUser string. JAXB
 * fills loginUser directly through field access, so the accessors are only for application code.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "loginUser"
})
@XmlRootElement(name = "QAS_AUTHTOKEN_RESP_MSG")
public class QASAUTHTOKENRESPMSG {

    // Not marked required, so a response without LoginUser unmarshals with loginUser left null.
    @XmlElement(name = "LoginUser")
    protected String loginUser;

    public String getLoginUser() {
        return loginUser;
    }

 
    public void setLoginUser(String value) {
        this.loginUser = value;
    }

}
