/*
 * JAXB registry whose only factory method returns a new, empty Relationship on every call.
 */
package org.xmlsoap.schemas.ws._2003._03.addressing;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB factory of the addressing types, named in the web-service port types' XmlSeeAlso.
 */
@XmlRegistry
public class ObjectFactory {

    public Relationship createRelationship() {
        return new Relationship();
    }
}
