/*
 * JAXB fault bean for the illegal-state fault; inside this package the simple name resolves to
 * this class rather than to the java.lang exception.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "IllegalStateException", 
         propOrder = { "message" }) 
public class IllegalStateException extends Exception {
    public IllegalStateException() {
        super();
    }


    @XmlElement(name = "Message", namespace = "", required = true) 
    protected String message;

    // Returns the field filled from the Message element, not Throwable's detail message, which
    // stays null because of the no-argument super call.
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
