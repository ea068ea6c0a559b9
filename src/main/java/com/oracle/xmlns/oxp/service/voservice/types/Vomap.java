/*
 * Holds one key/value entry for JAXB, written as key and then value. The element names come from
 * the field names, because access is by field and nothing renames them.
 */
package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One key/value entry of a VoHashMaps (e.g. the VO_ERROR flag of a VoOutput).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vomap", namespace = "http://xmlns.oracle.com/oxp/service/voService/types", propOrder = {
    "key",
    "value"
})
public class Vomap {

    // Nothing here checks that keys are unique across the entries of one map.
    protected String key;
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
