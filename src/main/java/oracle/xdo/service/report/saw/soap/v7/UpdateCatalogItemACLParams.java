/*
 * JAXB schema type that adds a recursive flag to the inherited update mode; as a subclass, JAXB
 * writes updateFlag from the base type first and recursive after it.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type UpdateCatalogItemACLParams, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateCatalogItemACLParams", propOrder = {"recursive"})
public class UpdateCatalogItemACLParams extends UpdateACLParams {
  // A primitive, so it is always marshalled, and it is false when never set.
  protected boolean recursive;

  public boolean isRecursive() {
    return recursive;
  }

  public void setRecursive(boolean value) {
    this.recursive = value;
  }
}
