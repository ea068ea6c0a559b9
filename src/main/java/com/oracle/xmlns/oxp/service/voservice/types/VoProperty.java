/*
 * Holds one name/value pair for JAXB, written as propertyName and then propertyValue. Access is by
 * field and there are no XmlElement annotations, so the element names are the field names.
 */
package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One name/value entry of a VoPropertiesList (the environment handed to the VO service).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "voProperty", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "propertyName",
    "propertyValue"
})
public class VoProperty {

    // Either field can be null, and JAXB then leaves that element out when marshalling.
    protected String propertyName;
    protected String propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String value) {
        this.propertyValue = value;
    }

}
