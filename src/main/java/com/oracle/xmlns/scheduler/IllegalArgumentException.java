/*
 * JAXB fault bean for the illegal-argument fault, with its Message element bound directly to a
 * field; inside this package the simple name resolves to this class, not to the java.lang class of
 * the same name.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "IllegalArgumentException", 
         propOrder = { "message" }) 
public class IllegalArgumentException extends Exception {

    @XmlElement(name = "Message", namespace = "", required = true) 
    protected String message;
    public IllegalArgumentException() {
        super();
    }


    // The no-argument constructor leaves Throwable's own detail message null, so this returns the
    // bound field instead; it is null until it is unmarshalled or set.
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
