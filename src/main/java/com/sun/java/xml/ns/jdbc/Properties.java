/*
 * Keeps the properties section of a WebRowSet document as raw elements, so its settings round-trip
 * through JAXB without classes bound to them.
 */
package com.sun.java.xml.ns.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The properties section of a WebRowSet document. Its child elements are kept as read, in order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Properties {

    /**
     * Children are stored as DOM Elements, because XmlAnyElement is not lax. The list starts empty
     * and is never null.
     */
    @XmlAnyElement
    protected List<Object> content = new ArrayList<Object>();

    // The live list: elements added here are written on marshalling.
    public List<Object> getContent() {
        return content;
    }
}
