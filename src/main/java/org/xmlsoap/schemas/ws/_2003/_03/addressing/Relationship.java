/*
 * JAXB binding for an addressing Relationship element: its text content is an anyURI string,
 * RelationshipType is a QName attribute, and any other attributes are kept in a map.
 */
package org.xmlsoap.schemas.ws._2003._03.addressing;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Relationship", propOrder = {"value"})
public class Relationship {

  // Bound to the element's text content rather than to a child element.
  @XmlValue
  @XmlSchemaType(name = "anyURI")
  protected String value;
  @XmlAttribute(name = "RelationshipType")
  protected QName relationshipType;
  // Attributes not mapped to fields are collected here on unmarshalling and written back on
  // marshalling.
  @XmlAnyAttribute
  private Map<QName, String> otherAttributes = new HashMap<QName, String>();


  public String getValue() {
    return value;
  }


  public void setValue(String value) {
    this.value = value;
  }


  public QName getRelationshipType() {
    return relationshipType;
  }


  public void setRelationshipType(QName value) {
    this.relationshipType = value;
  }


  // Returns the live map, so callers add or remove attributes by changing it directly; there is no
  // setter.
  public Map<QName, String> getOtherAttributes() {
    return otherAttributes;
  }

}
