/**
 * Places this package's JAXB elements in one namespace, with element names always qualified.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/jdbc", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sun.java.xml.ns.jdbc;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
