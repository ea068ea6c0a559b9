/*
 * Maps the webRowSet XML element to an object through JAXB field access. Its three child elements,
 * properties, metadata and data, are bound in that order and marked required in the schema. Each
 * is held in a field with a plain getter and setter that do no checks, so null is allowed in
 * memory.
 */
package com.sun.java.xml.ns.jdbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "properties",
        "metadata",
        "data"
})
@XmlRootElement(name = "webRowSet")
public class WebRowSet {

    @XmlElement(required = true)
    protected Properties properties;
    @XmlElement(required = true)
    protected Metadata metadata;
    @XmlElement(required = true)
    protected Data data;

     
    public Properties getProperties() {
        return properties;
    }

     
    public void setProperties(Properties value) {
        this.properties = value;
    }

     
    public Metadata getMetadata() {
        return metadata;
    }

     
    public void setMetadata(Metadata value) {
        this.metadata = value;
    }

     
    public Data getData() {
        return data;
    }

     
    public void setData(Data value) {
        this.data = value;
    }

}
