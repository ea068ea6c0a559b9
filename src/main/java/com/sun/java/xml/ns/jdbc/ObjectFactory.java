/*
 * Each factory method returns a fresh, empty instance. The three section types start with empty
 * content lists, which callers fill through getContent.
 */
package com.sun.java.xml.ns.jdbc;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB factory of the WebRowSet types, named in the web-service port types' XmlSeeAlso.
 */
@XmlRegistry
public class ObjectFactory {

    public WebRowSet createWebRowSet() {
        return new WebRowSet();
    }

    public Properties createProperties() {
        return new Properties();
    }

    public Metadata createMetadata() {
        return new Metadata();
    }

    public Data createData() {
        return new Data();
    }
}
