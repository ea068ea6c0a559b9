/*
 * Binds the closeConnection reply: JAXB reads the return element into the primitive _return field,
 * and isReturn hands that value back.
 */
package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of closeConnection: the boolean result in the "return" element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "closeConnectionResponse", propOrder = {
    "_return"
})
public class CloseConnectionResponse {

    // The field is named _return because return is a Java keyword. Because it is primitive, a
    // reply with no return element reads as false, the same as an explicit false.
    @XmlElement(name = "return")
    protected boolean _return;

    public boolean isReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }

}
