/*
 * JAXB-bound schema type that carries one update mode, read and written straight through the
 * updateFlag field. @XmlSeeAlso adds the subclass UpdateCatalogItemACLParams to the JAXB context,
 * so an instance of that subclass can be bound wherever this type is expected.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type UpdateACLParams, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateACLParams", propOrder = {"updateFlag"})
@XmlSeeAlso({UpdateCatalogItemACLParams.class})
public class UpdateACLParams {
  // UpdateACLMode is an enumeration, declared as string content in the schema; a null flag is left
  // out when marshalled.
  @XmlSchemaType(name = "string")
  protected UpdateACLMode updateFlag;

  public UpdateACLMode getUpdateFlag() {
    return updateFlag;
  }

  public void setUpdateFlag(UpdateACLMode value) {
    this.updateFlag = value;
  }
}
